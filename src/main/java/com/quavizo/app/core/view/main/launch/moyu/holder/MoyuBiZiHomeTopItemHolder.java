/*
 * Binds a MoYuInfo.DefInfo to a category tile. createViewHolder finds the icon and title views
 * once per inflated row, and bindData fills them again on every bind.
 */
package com.quavizo.app.core.view.main.launch.moyu.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.launch.MoYuInfo;

import image.ImageLoader;
import itemholder.AbsItemHolder;

/**
 * A category tile of a top grid: its icon and title.
 */
public class MoyuBiZiHomeTopItemHolder extends AbsItemHolder<MoYuInfo.DefInfo, MoyuBiZiHomeTopItemHolder.ViewHolder> {
    public MoyuBiZiHomeTopItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MoYuInfo.DefInfo defInfo) {
        // Uses ImageLoader.loadIcon for the pic field, where the list tile uses ImageLoader.load.
        ImageLoader.loadIcon(mContext, defInfo.getPic(), holder.icon);
        holder.title.setText(defInfo.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moyu_bizi_home_top;
    }

    public static class ViewHolder extends AbsHolder {
        public ImageView icon;
        public TextView title;

        /**
         * Views are looked up once here, so rebinding a recycled row only sets its image and text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_icon);
            title = findViewById(R.id.tv_title);
        }
    }
}
