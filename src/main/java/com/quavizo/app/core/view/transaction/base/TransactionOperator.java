package com.quavizo.app.core.view.transaction.base;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.transaction.TransactionSellFragment;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * The seller's and buyer's actions on a good, asked from a page: each asks first, sends the
 * change to the server and runs onDone once the server has made it.
 */
public class TransactionOperator {
    private final BaseFragment<?> fragment;
    /**
     * Made here rather than taken from the page, so it lives as long as this operator.
     */
    private final TransactionViewModel viewModel = new TransactionViewModel();

    public TransactionOperator(BaseFragment<?> fragment) {
        this.fragment = fragment;
    }

    /** Takes a listing that waits for review, or is under review or in trade, off the shelf. */
    public void takeDown(String gid, Runnable onDone) {
        confirm("确定下架该商品吗？", "goods_take_down", gid, onDone);
    }

    /** Takes a listing that is on sale off the shelf. */
    public void withdraw(String gid, Runnable onDone) {
        confirm("确定下架该商品吗？下架后可修改重新提交审核", "goods_withdraw", gid, onDone);
    }

    /** Opens the listing to be edited and sent to review again; the page's result says it was. */
    public void startTrade(String gid, int requestCode) {
        // The result comes back to the calling fragment under requestCode, not to this class.
        fragment.startForResult(TransactionSellFragment.newInstance(gid), requestCode);
    }

    /** Asks the seller for a new price and sets it. */
    public void sendBargain(String gameId, String gid, String originalPrice, Runnable onDone) {
        EditText input = new EditText(fragment.requireActivity());
        // With TYPE_CLASS_NUMBER only digits can be typed. The text is sent untrimmed, so an
        // emptied field sends an empty price.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(originalPrice);
        new AlertDialog.Builder(fragment.requireActivity())
                .setTitle("改价")
                .setView(input)
                .setPositiveButton("确定", (dialog, which) -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("gid", gid);
                    params.put("gameid", gameId);
                    params.put("price", input.getText().toString());
                    send("goods_change_price", params, onDone);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Static help text; nothing is sent.
     */
    public void showUsageGuide() {
        new AlertDialog.Builder(fragment.requireActivity())
                .setTitle("如何使用")
                .setMessage("1、下载并登录该游戏；\n2、在游戏内选择购买的小号所在的区服；\n3、进入游戏即可使用该角色。")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Nothing is sent unless the user taps confirm; cancel only closes the dialog.
     */
    private void confirm(String message, String action, String gid, Runnable onDone) {
        new AlertDialog.Builder(fragment.requireActivity())
                .setMessage(message)
                .setPositiveButton("确定", (dialog, which) -> {
                    Map<String, String> params = new HashMap<>();
                    params.put("gid", gid);
                    send(action, params, onDone);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * onDone runs only on a state-OK reply. A refusal shows the server's message and skips it.
     */
    private void send(String action, Map<String, String> params, Runnable onDone) {
        viewModel.change(action, params, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastUtils.showSuccess(data.getMsg());
                    onDone.run();
                } else {
                    ToastUtils.showError(data.getMsg());
                }
            }
        });
    }
}
