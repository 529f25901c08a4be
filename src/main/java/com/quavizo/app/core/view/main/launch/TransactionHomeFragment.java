package com.quavizo.app.core.view.main.launch;

import android.view.View;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;

/**
 * Placeholder page: it has only a layout, no content container (0) and no toolbar title.
 */
public class TransactionHomeFragment extends BaseFragment<TransactionViewModel> implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_home;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public Object getToolbarTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
