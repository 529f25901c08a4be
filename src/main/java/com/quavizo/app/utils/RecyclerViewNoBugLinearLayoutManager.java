package com.quavizo.app.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives a list whose data changed without its adapter
 * being told (RecyclerView's "Inconsistency detected" crash): that layout pass is dropped.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {
    /**
     * This constructor gives a vertical, non-reversed layout.
     */
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The exception is only logged, never rethrown, so that layout pass is lost. Any other
            // exception still propagates.
            e.printStackTrace();
        }
    }
}
