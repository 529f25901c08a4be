/*
 * Holds only a nested ViewHolder that finds a title TextView and an icon ImageView; the outer
 * class binds no data and is not an item holder itself.
 */
package com.quavizo.app.core.view.main.launch.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;

public class TransactionHomeTopItemHolder {

    /**
     * View holder with a title and icon.
     */
    public static class ViewHolder extends AbsHolder {
        public TextView title;
        public ImageView icon;

        public ViewHolder(View view) {
            super(view);
            title = findViewById(R.id.tv_title);
            icon = findViewById(R.id.iv_icon);
        }
    }
}
