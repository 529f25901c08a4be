/*
 * Shows a confirmation page for buying one good and runs its order and payment steps. newInstance
 * turns the good's details into ready-to-show argument strings, and initViews writes them into the
 * views. The button picks the path by type: 0 creates the order and pays only if that succeeds,
 * while any other value pays at once. pay asks Billing first and only then tells the server. Only
 * a successful order_pay sets RESULT_OK and closes the page.
 */
package com.quavizo.app.core.view.transaction.buy;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;

import java.util.HashMap;
import java.util.Map;

import image.ImageLoader;
import stub.billing.Billing;
import utils.ToastUtils;

/**
 * Order and payment of a good. Type 0 places the order first; type 1 pays an order placed
 * before. Payment goes through the billing service; once it is paid the server is told, and the
 * page that opened this one gets RESULT_OK.
 */
public class TransactionBuyFragment extends BaseFragment<TransactionViewModel> {

    public static TransactionBuyFragment newInstance(String gid, String gameName, String otherGameName, String gameIcon,
                                                     String genreStr, int playCount, String xhShowName, String serverInfo,
                                                     String profitRate, String goodsPrice, String gameid, String gameType, int type) {
        TransactionBuyFragment fragment = new TransactionBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        // gameName A with otherGameName B gives A（B）. A null or empty otherGameName gives just A,
        // since TextUtils.isEmpty is true for both.
        bundle.putString("gamename", TextUtils.isEmpty(otherGameName) ? gameName : gameName + "（" + otherGameName + "）");
        bundle.putString("gameicon", gameIcon);
        // Joins the genre, a bullet and the play count with its suffix, so RPG and 12 give RPG •
        // 12人在玩.
        bundle.putString("genre_str", genreStr + " • " + playCount + "人在玩");
        bundle.putString("xh_showname", xhShowName);
        bundle.putString("server_info", serverInfo);
        bundle.putString("profit_rate", profitRate);
        bundle.putString("goods_price", goodsPrice);
        bundle.putString("gameid", gameid);
        bundle.putString("game_type", gameType);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_buy;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public Object getToolbarTitle() {
        return "确认订单";
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle args = getArguments();
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        // Reads the display strings built by newInstance, so the page needs those arguments.
        ImageLoader.loadIcon(_mActivity, args.getString("gameicon"), findViewById(R.id.iv_game_image));
        ((TextView) findViewById(R.id.tv_game_name)).setText(args.getString("gamename"));
        ((TextView) findViewById(R.id.tv_genre_str)).setText(args.getString("genre_str"));
        ((TextView) findViewById(R.id.tv_xh_account)).setText("小号-" + args.getString("xh_showname"));
        ((TextView) findViewById(R.id.tv_server_name)).setText("服区: " + args.getString("server_info"));
        ((TextView) findViewById(R.id.tv_good_price)).setText("￥" + args.getString("goods_price"));
        findViewById(R.id.tv_btn).setOnClickListener(v -> {
            // Any type other than 0 skips order_create and pays an order that already exists.
            if (args.getInt("type") == 0) {
                // pay runs only as the success callback, so a failed order_create toasts the error
                // and payment never starts.
                send("order_create", this::pay);
            } else {
                pay();
            }
        });
    }

    private void pay() {
        // Billing.pay reports whether payment went through, and order_pay is posted only when it
        // returns true.
        if (Billing.pay(getArguments().getString("gid"), getArguments().getString("goods_price"))) {
            send("order_pay", () -> {
                setFragmentResult(RESULT_OK, null);
                pop();
            });
        } else {
            ToastUtils.showWarning("支付未完成");
        }
    }

    /**
     * Both steps post only the gid, and the action name chooses the server operation.
     */
    private void send(String action, Runnable onDone) {
        Map<String, String> params = new HashMap<>();
        params.put("gid", getArguments().getString("gid"));
        mViewModel.change(action, params, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    onDone.run();
                } else {
                    ToastUtils.showError(data.getMsg());
                }
            }
        });
    }
}
