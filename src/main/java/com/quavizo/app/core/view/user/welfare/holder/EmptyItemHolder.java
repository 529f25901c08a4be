/*
 * Provides the adapter with a fixed row for EmptyDataVo items. The item_empty layout is inflated
 * and wrapped in a plain AbsHolder, with no per-item fields.
 */
package com.quavizo.app.core.view.user.welfare.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import itemholder.AbsItemHolder;

/**
 * The row of an empty list; its text is in the layout.
 */
public class EmptyItemHolder extends AbsItemHolder<EmptyDataVo, AbsHolder> {
    public EmptyItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_empty;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    /**
     * Binding does nothing, so every EmptyDataVo shows the same row.
     */
    @Override
    protected void bindData(@NonNull AbsHolder holder, @NonNull EmptyDataVo data) {
    }
}
