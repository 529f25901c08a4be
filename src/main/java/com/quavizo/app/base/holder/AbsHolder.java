package com.quavizo.app.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row's view holder, with a typed view lookup.
 */
public class AbsHolder extends RecyclerView.ViewHolder {
    public AbsHolder(View itemView) {
        super(itemView);
    }

    /**
     * Unchecked cast: the caller's target type must match the view with that id, or a
     * ClassCastException comes at the assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }
}
