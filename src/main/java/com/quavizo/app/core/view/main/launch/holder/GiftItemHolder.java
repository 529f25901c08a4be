/*
 * Binds a MiniGameInfoVo to an icon and a title, inflated from the item_gift layout. The binding
 * matches the brain and happy mini-game holders, so a change to one may be wanted in the others.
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

public class GiftItemHolder extends AbsItemHolder<MiniGameInfoVo, GiftItemHolder.ViewHolder> {
    public GiftItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MiniGameInfoVo data) {
        // The icon comes from the image URL via loadIcon, as in the other mini-game holders.
        ImageLoader.loadIcon(mContext, data.getImgUrl(), holder.icon);
        // An absent title comes through setText(null) as empty text.
        holder.title.setText(data.getTitle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift;
    }

    /**
     * Finds the two views by the same ids the other mini-game holders use.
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
