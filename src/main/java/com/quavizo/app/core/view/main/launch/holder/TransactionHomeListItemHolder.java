/*
 * Binds a TradeGoodInfoVo1 trade listing to a home-list row. The row shows a game icon, up to
 * three goods pictures, the game name, price, description and server info. Its binding matches
 * TradeItemHolder2 except that it has no genre or player-count hint, and it uses its own layout
 * and view ids. The non-static inner ViewHolder keeps the eight views private for the enclosing
 * class.
 */
package com.quavizo.app.core.view.main.launch.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import image.ImageLoader;

import com.aishang.sy.R;
import com.quavizo.app.base.holder.AbsHolder;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoVo1;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.util.Collections;
import java.util.List;

import itemholder.AbsItemHolder;

import util.DensityUtils;

public class TransactionHomeListItemHolder extends AbsItemHolder<TradeGoodInfoVo1, TransactionHomeListItemHolder.ViewHolder> {
    /**
     * Computed by a field initialiser, which runs after super(context), so it reads the mContext
     * the base constructor left.
     */
    protected float imageRadius = DensityUtils.getDensity(mContext);

    public TransactionHomeListItemHolder(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull TradeGoodInfoVo1 data) {

        // The placeholder mipmap shows while the game icon loads.
        ImageLoader.loadWithPlaceholder(mContext, data.getGameicon(), holder.gameIcon, R.mipmap.ic_placeholder);


        // Only three picture views exist, so the list is cut to its first three entries.
        ClipRoundImageView[] images = {holder.image, holder.image1, holder.image2};
        // A null list acts as empty, and every slot is hidden.
        List<String> goods_pic = data.getGoods_pic() != null ? data.getGoods_pic() : Collections.emptyList();
        int imgCount = goods_pic.size();
        // One picture shows slot 0 and hides slots 1 and 2. Hiding unused slots also clears
        // pictures left from the row's last binding.
        for (int i = 0; i < 3; i++) {
            if (i < imgCount) {
                images[i].setVisibility(View.VISIBLE);

                ImageLoader.loadWithPlaceholder(mContext, goods_pic.get(i), images[i], R.mipmap.ic_placeholder);

            } else {
                images[i].setVisibility(View.GONE);
            }

        }
        // A non-empty other name adds full-width brackets after the game name; otherwise the game
        // name stands alone.
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            holder.gameName.setText(data.getGamename() + "（" + data.getOtherGameName() + "）");
        } else {
            holder.gameName.setText(data.getGamename());
        }
        holder.price.setText(data.getGoods_price());
        holder.explain.setText(data.getGoods_description());
        // The server info is always shown after the "服区: " prefix.
        holder.serverInfo.setText("服区: " + data.getServer_info());

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_transaction_home_list;
    }

    /**
     * Non-static inner class; its private fields are read by the enclosing bindData.
     */
    public class ViewHolder extends AbsHolder {
        private ClipRoundImageView gameIcon;
        private ClipRoundImageView image;
        private ClipRoundImageView image1;
        private ClipRoundImageView image2;
        private TextView gameName;
        private TextView price;
        private TextView explain;
        private TextView serverInfo;


        public ViewHolder(View itemView) {
            super(itemView);
            gameIcon = findViewById(R.id.iv_title_icon);
            image = findViewById(R.id.iv_transaction_home_list_image);
            image1 = findViewById(R.id.iv_transaction_home_list_image1);
            image2 = findViewById(R.id.iv_transaction_home_list_image2);
            gameName = findViewById(R.id.tv_transaction_home_list_name);
            price = findViewById(R.id.tv_transaction_home_list_price);
            explain = findViewById(R.id.tv_transaction_home_list_explain);
            serverInfo = findViewById(R.id.tv_transaction_home_list_server_info);
        }
    }
}
