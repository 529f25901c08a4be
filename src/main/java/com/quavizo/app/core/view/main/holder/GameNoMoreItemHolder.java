/*
 * Provides the adapter with a fixed end-of-list row for NoMoreDataVo items. The layout is inflated
 * as it is and wrapped in a plain AbsHolder.
 */
package com.quavizo.app.core.view.main.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;

import itemholder.AbsItemHolder;

/**
 * The "no more" row at a list's end; its text is in the layout.
 */
public class GameNoMoreItemHolder extends AbsItemHolder<NoMoreDataVo, AbsHolder> {
    public GameNoMoreItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_no_more;
    }

    @Override
    public AbsHolder createViewHolder(View view) {
        return new AbsHolder(view);
    }

    /**
     * Nothing is bound, so every NoMoreDataVo shows the same row whatever its fields hold.
     */
    @Override
    protected void bindData(@NonNull AbsHolder holder, @NonNull NoMoreDataVo data) {
    }
}
