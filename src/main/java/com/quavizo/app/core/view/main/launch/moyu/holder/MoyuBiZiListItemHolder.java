/*
 * Binds a MoYuInfo.DefInfo to a picture tile. createViewHolder finds the image and title views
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
 * A picture tile of a list: the picture and its title.
 */
public class MoyuBiZiListItemHolder extends AbsItemHolder<MoYuInfo.DefInfo, MoyuBiZiListItemHolder.ViewHolder> {
    public MoyuBiZiListItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MoYuInfo.DefInfo defInfo) {
        // The tile shows pic, while the list fragment's click passes pic2 to the detail page.
        ImageLoader.load(mContext, defInfo.getPic(), holder.image);
        holder.title.setText(defInfo.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_moyu_bizi_list;
    }

    public static class ViewHolder extends AbsHolder {
        public ImageView image;
        public TextView title;

        /**
         * Views are looked up once here, so rebinding a recycled row only sets its image and text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = findViewById(R.id.iv_img);
            title = findViewById(R.id.tv_title);
        }
    }
}
