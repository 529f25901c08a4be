/*
 * Binds a MoYuInfo.DefInfo entry to a row with an icon, a title and a hint. The icon comes from
 * the entry itself and both texts come from its marketjson. The nested ViewHolder finds the three
 * views once, and bindData sets them for each entry.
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

public class BHWHomeTopChildItemHolder extends AbsItemHolder<MoYuInfo.DefInfo, BHWHomeTopChildItemHolder.ViewHolder> {
    public BHWHomeTopChildItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull MoYuInfo.DefInfo defInfo) {
        // The icon loads whether or not marketjson is present.
        ImageLoader.load(mContext, defInfo.getPic(), holder.icon);
        // Without marketjson both texts are cleared, so a recycled row shows none of its last item.
        if (null != defInfo.getMarketjson()) {
            holder.title.setText(defInfo.getMarketjson().getApp_title());
            // A null second title becomes an empty string, so a recycled row drops its old hint.
            holder.hint.setText(null != defInfo.getMarketjson().getApp_title2() ? defInfo.getMarketjson().getApp_title2() : "");
        } else {
            holder.title.setText("");
            holder.hint.setText("");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bhw_home_top_child_bottom;
    }

    /**
     * Looks up the three views once per inflated row, so bindData only sets values on them.
     */
    public static class ViewHolder extends AbsHolder {
        public ImageView icon;
        public TextView title;
        public TextView hint;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findViewById(R.id.iv_icon);
            title = findViewById(R.id.tv_title);
            hint = findViewById(R.id.tv_hint);
        }
    }

}
