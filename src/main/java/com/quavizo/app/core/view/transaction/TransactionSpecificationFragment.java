package com.quavizo.app.core.view.transaction;

import android.os.Bundle;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;

/**
 * The trade rules, which a listing must follow to pass review; the text is in the layout.
 */
public class TransactionSpecificationFragment extends BaseFragment<TransactionViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_specification;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public Object getToolbarTitle() {
        return "交易规则";
    }

    /**
     * Nothing is requested; the back button is the only action.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
    }
}
