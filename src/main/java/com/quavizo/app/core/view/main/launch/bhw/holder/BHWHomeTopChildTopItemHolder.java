/*
 * Binds a MoYuInfo.DefInfo entry to a row that holds a single image. The nested ViewHolder finds
 * the image view, and bindData chooses between the entry's two picture fields.
 */
package com.quavizo.app.core.view.main.launch.bhw.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import image.ImageLoader;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.launch.MoYuInfo;

import itemholder.AbsItemHolder;

import util.StringUtils;

public class BHWHomeTopChildTopItemHolder extends AbsItemHolder<MoYuInfo.DefInfo, BHWHomeTopChildTopItemHolder.ViewHolder> {
    public BHWHomeTopChildTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MoYuInfo.DefInfo defInfo) {
        // If pic is empty, pic2 is loaded instead, even when pic2 is empty as well. A non-empty
        // pic always wins.
        ImageLoader.load(mContext, StringUtils.isEmpty(defInfo.getPic()) ? defInfo.getPic2() : defInfo.getPic(), holder.image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bhw_home_top_child_top;
    }

    /**
     * Keeps just the one ImageView found in the item_bhw_home_top_child_top layout.
     */
    public static class ViewHolder extends AbsHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = findViewById(R.id.iv_img);
        }
    }

}
