/*
 * Binds a MoYuHomeInfo to a row with a rounded image and a title. The image is loaded straight
 * through Glide rather than ImageLoader.
 */
package com.quavizo.app.core.view.main.launch.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import image.RoundCornerTransform;

import com.aishang.sy.R;
import com.bumptech.glide.Glide;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.launch.MoYuHomeInfo;

import itemholder.AbsItemHolder;

public class VideoListItemHolder extends AbsItemHolder<MoYuHomeInfo, VideoListItemHolder.ViewHolder> {
    public VideoListItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MoYuHomeInfo data) {
        // The same mipmap stands in while loading and on error, and RoundCornerTransform is built
        // with the context and the value 10.
        Glide.with(mContext).asBitmap().load(data.getDetailImg1())
                .placeholder(R.mipmap.img_placeholder_v_2)
                .error(R.mipmap.img_placeholder_v_2)
                .transform(new RoundCornerTransform(mContext, 10))
                .into(holder.image);
        // The name goes straight to setText, so a null name shows as empty text.
        holder.title.setText(data.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_video_home;
    }

    /**
     * Finds the title and image views in the item_video_home layout once for each row.
     */
    public static class ViewHolder extends AbsHolder {
        public TextView title;
        public ImageView image;


        public ViewHolder(View itemView) {
            super(itemView);
            title = findViewById(R.id.tv_title);
            image = findViewById(R.id.iv_img);
        }
    }

}
