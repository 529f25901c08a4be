/*
 * Binds a MoYuInfo.DefInfo entry to a row with an image, a title and a hint. The nested ViewHolder
 * finds the three views, and bindData sets them with null texts turned into empty strings.
 */
package com.quavizo.app.core.view.main.launch.bhw.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import image.ImageLoader;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.launch.MoYuInfo;

import itemholder.AbsItemHolder;

public class BHWZiXunItemHolder extends AbsItemHolder<MoYuInfo.DefInfo, BHWZiXunItemHolder.ViewHolder> {
    public BHWZiXunItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MoYuInfo.DefInfo defInfo) {
        ImageLoader.load(mContext, defInfo.getPic(), holder.icon);
        // A null title becomes an empty string, so a recycled row never keeps its last title.
        holder.title.setText(null != defInfo.getTitle() ? defInfo.getTitle() : "");
        // Every "人气" in the second title is removed and the rest is kept as it is, so "人气 1200"
        // shows as " 1200" with its leading space.
        holder.hint.setText(null != defInfo.getTitle2() ? defInfo.getTitle2().replace("人气", "") : "");
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bhw_zixun;
    }

    /**
     * Finds the title, image and hint views once for each inflated row.
     */
    public static class ViewHolder extends AbsHolder {
        public TextView title;
        public ImageView icon;
        public TextView hint;

        public ViewHolder(View itemView) {
            super(itemView);
            title = findViewById(R.id.tv_title);
            icon = findViewById(R.id.iv_img);
            hint = findViewById(R.id.tv_hint);
        }
    }

}
