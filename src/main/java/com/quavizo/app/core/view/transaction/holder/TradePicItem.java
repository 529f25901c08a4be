/*
 * Binds one screenshot entry of a good's detail, a PicListBean, to an image row. The view holder
 * finds the image view once, and each bind loads pic_path into it.
 */
package com.quavizo.app.core.view.transaction.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.transaction.TradeGoodDetailInfoVo;

import image.ImageLoader;
import itemholder.AbsItemHolder;

/**
 * One screenshot of a good.
 */
public class TradePicItem extends AbsItemHolder<TradeGoodDetailInfoVo.PicListBean, TradePicItem.ViewHolder> {
    public TradePicItem(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trade_pic;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull TradeGoodDetailInfoVo.PicListBean data) {
        // pic_path is the only field read. A recycled row gets its image replaced on every bind.
        ImageLoader.load(mContext, data.getPic_path(), holder.image);
    }

    public static class ViewHolder extends AbsHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The lookup happens once per inflated row, not on each bind.
            image = findViewById(R.id.iv_img);
        }
    }
}
