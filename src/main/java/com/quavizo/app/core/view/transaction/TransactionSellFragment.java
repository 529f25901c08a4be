/*
 * Edits an existing listing, identified by the gid argument. initViews loads the good's detail
 * and, on success, fills in the three inputs. The button sends the trimmed inputs with the gid as
 * a goods_edit change. On success the page toasts, sets RESULT_OK for the fragment that started it
 * with startForResult, and pops. On failure it shows a warning with the server message and stays
 * open.
 */
package com.quavizo.app.core.view.transaction;

import android.os.Bundle;
import android.widget.EditText;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.transaction.TradeGoodDetailInfoVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * Edits a listing's title, description and price and sends it to review again; the page that
 * opened it gets RESULT_OK once the server took the change.
 */
public class TransactionSellFragment extends BaseFragment<TransactionViewModel> {
    /**
     * Kept as fields because submit reads them after initViews has run.
     */
    private EditText titleInput;
    private EditText descriptionInput;
    private EditText priceInput;

    public static TransactionSellFragment newInstance(String gid) {
        TransactionSellFragment fragment = new TransactionSellFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_sell;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public Object getToolbarTitle() {
        return "修改商品";
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        titleInput = findViewById(R.id.et_title);
        descriptionInput = findViewById(R.id.et_description);
        priceInput = findViewById(R.id.et_price);
        // The button works before the detail arrives, and a tap then sends whatever the inputs
        // hold, even empty strings.
        findViewById(R.id.tv_btn).setOnClickListener(v -> submit());
        mViewModel.getGoodDetail(getArguments().getString("gid"), "", new DataCallback<TradeGoodDetailInfoVo>() {
            @Override
            public void onSuccess(TradeGoodDetailInfoVo data) {
                // If the detail fails to load, the inputs stay blank and no message is shown.
                if (data.isStateOK()) {
                    titleInput.setText(data.getData().getGoods_title());
                    descriptionInput.setText(data.getData().getGoods_description());
                    priceInput.setText(data.getData().getGoods_price());
                }
            }
        });
    }

    private void submit() {
        Map<String, String> params = new HashMap<>();
        params.put("gid", getArguments().getString("gid"));
        // Each value is trimmed, so surrounding spaces never reach the server, and an empty input
        // is sent as an empty string.
        params.put("goods_title", titleInput.getText().toString().trim());
        params.put("goods_description", descriptionInput.getText().toString().trim());
        params.put("goods_price", priceInput.getText().toString().trim());
        mViewModel.change("goods_edit", params, new DataCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastUtils.showSuccess(data.getMsg());
                    // The result is set before pop, so it is in place when this page leaves the
                    // stack.
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else {
                    ToastUtils.showWarning(data.getMsg());
                }
            }
        });
    }
}
