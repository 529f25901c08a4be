/*
 * Binds a MiniGameInfoVo to a row with an icon and a title using the item_brain_minigame layout.
 * GiftItemHolder and HappyMiniGameItemHolder bind the same two fields in the same way; only the
 * layout differs.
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

public class BrainMiniGameItemHolder extends AbsItemHolder<MiniGameInfoVo, BrainMiniGameItemHolder.ViewHolder> {
    public BrainMiniGameItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MiniGameInfoVo data) {
        // The image URL goes through ImageLoader.loadIcon rather than load.
        ImageLoader.loadIcon(mContext, data.getImgUrl(), holder.icon);
        // No null check here: TextView.setText(null) shows empty text.
        holder.title.setText(data.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_brain_minigame;
    }

    /**
     * Finds the title and icon views once for each inflated row.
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
