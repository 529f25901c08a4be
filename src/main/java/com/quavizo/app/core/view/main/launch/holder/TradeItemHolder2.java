/*
 * Binds a TradeGoodInfoVo1 trade listing to a row. The row shows a game icon, up to three goods
 * pictures, the game name, price, description, server info and a hint line of genre and player
 * count. bindData fills the fixed three picture slots from the goods picture list and hides the
 * slots it has no picture for. The non-static inner ViewHolder keeps the nine views private, and
 * the enclosing class reads them directly.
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

public class TradeItemHolder2 extends AbsItemHolder<TradeGoodInfoVo1, TradeItemHolder2.ViewHolder> {
    /**
     * Field initialisers run after super(context) returns, so mContext here is whatever the base
     * constructor left in it.
     */
    protected float imageRadius = DensityUtils.getDensity(mContext);

    public TradeItemHolder2(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(@NonNull ViewHolder holder, @NonNull TradeGoodInfoVo1 data) {

        // The game icon shows the placeholder mipmap until it loads.
        ImageLoader.loadWithPlaceholder(mContext, data.getGameicon(), holder.gameIcon, R.mipmap.ic_placeholder);


        // Three fixed slots; however long the picture list is, only these three views exist.
        ClipRoundImageView[] images = {holder.image, holder.image1, holder.image2};
        // A null picture list is treated as empty, which hides all three slots.
        List<String> goods_pic = data.getGoods_pic() != null ? data.getGoods_pic() : Collections.emptyList();
        int imgCount = goods_pic.size();
        // With two pictures, slots 0 and 1 show and load, and slot 2 goes GONE; a fourth picture
        // and any after it are never shown. Setting GONE also clears slots a recycled row showed
        // earlier.
        for (int i = 0; i < 3; i++) {
            if (i < imgCount) {
                images[i].setVisibility(View.VISIBLE);

                ImageLoader.loadWithPlaceholder(mContext, goods_pic.get(i), images[i], R.mipmap.ic_placeholder);

            } else {
                images[i].setVisibility(View.GONE);
            }

        }
        // A non-empty other name is added in full-width brackets, so names "A" and "B" show as
        // "A（B）".
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            holder.gameName.setText(data.getGamename() + "（" + data.getOtherGameName() + "）");
        } else {
            holder.gameName.setText(data.getGamename());
        }
        holder.price.setText(data.getGoods_price());
        holder.explain.setText(data.getGoods_description());
        // The server info is always shown after the "服区: " prefix.
        holder.serverInfo.setText("服区: " + data.getServer_info());
        // Builds the hint from up to two parts, adding the separator only when both are present.
        StringBuilder hintStr = new StringBuilder();
        if (!TextUtils.isEmpty(data.getGenre_str())) {
            hintStr.append(data.getGenre_str());
        }
        // Genre "RPG" with a count of 35 gives "RPG • 35人在玩". With no genre it gives "35人在玩". A
        // count of zero or less leaves the genre alone, or an empty line.
        if (data.getPlay_count() > 0) {
            if (!TextUtils.isEmpty(hintStr.toString())) {
                hintStr.append(" • " + data.getPlay_count() + "人在玩");
            } else {
                hintStr.append(data.getPlay_count() + "人在玩");
            }
        }
        holder.info.setText(hintStr.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_transaction_list2;
    }

    /**
     * Non-static, so each instance holds a reference to its enclosing item holder.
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
        private TextView info;


        public ViewHolder(View itemView) {
            super(itemView);
            gameIcon = findViewById(R.id.iv_title_icon);
            image = findViewById(R.id.iv_transaction_image);
            image1 = findViewById(R.id.iv_transaction_image1);
            image2 = findViewById(R.id.iv_transaction_image2);
            gameName = findViewById(R.id.tv_transaction_game_name);
            price = findViewById(R.id.tv_transaction_price);
            explain = findViewById(R.id.tv_explain);
            serverInfo = findViewById(R.id.tv_server_info);
            info = findViewById(R.id.tv_info_str);
        }
    }
}
