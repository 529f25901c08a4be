/*
 * Binds a MiniGameInfoVo to an icon and a title inside the item_happy_minigame layout. The fields
 * and the loading calls match BrainMiniGameItemHolder and GiftItemHolder.
 */
package com.quavizo.app.core.view.main.launch.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import image.ImageLoader;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.launch.MiniGameInfoVo;

import itemholder.AbsItemHolder;

public class HappyMiniGameItemHolder extends AbsItemHolder<MiniGameInfoVo, HappyMiniGameItemHolder.ViewHolder> {
    public HappyMiniGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MiniGameInfoVo data) {
        // loadIcon is given the image URL and the icon view.
        ImageLoader.loadIcon(mContext, data.getImgUrl(), holder.icon);
        // The title goes in as it is, and a null shows as empty text.
        holder.title.setText(data.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_happy_minigame;
    }

    /**
     * Finds the title and icon views once, when the row is inflated.
     */
    public static class ViewHolder extends AbsHolder {
        public TextView title;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);

            title = findViewById(R.id.tv_title);
            icon = findViewById(R.id.iv_icon);
        }
    }

}
