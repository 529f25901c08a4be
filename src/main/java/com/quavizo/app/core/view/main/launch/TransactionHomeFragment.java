/*
 * initViews builds the list, hooks row taps and then makes a single request to
 * TransactionViewModel. The callback replaces the rows only when the reply's state is OK. There is
 * no paging or refresh, so the list holds at most what that one request returns. A tap pushes
 * TransactionGoodDetailFragment2 with the tapped good's gid and game id.
 */
package com.quavizo.app.core.view.main.launch;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoListVo1;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoVo1;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.main.launch.holder.TransactionHomeListItemHolder;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Trade home: the goods on sale, each opening its detail page. It has no content container (0)
 * and no toolbar title.
 */
public class TransactionHomeFragment extends BaseFragment<TransactionViewModel> implements View.OnClickListener {
    /**
     * Created in initViews before the request is sent, so the callback always finds it set.
     */
    private BaseRecyclerAdapter adapter;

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
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(_mActivity));
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(TradeGoodInfoVo1.class, new TransactionHomeListItemHolder(_mActivity))
                .build();
        recyclerView.setAdapter(adapter);
        // The cast to TradeGoodInfoVo1 holds because that is the only class bound to a holder in
        // this adapter.
        adapter.setOnItemClickListener((view, position, data) ->
                startFragment(TransactionGoodDetailFragment2.newInstance(((TradeGoodInfoVo1) data).getGid(), ((TradeGoodInfoVo1) data).getGameid())));
        // All values are strings: page 1 with a page count of 20, in the normal scene.
        Map<String, String> params = new HashMap<>();
        params.put("scene", "normal");
        params.put("page", "1");
        params.put("pagecount", "20");
        mViewModel.getRelatedGoods(params, new DataCallback<TradeGoodInfoListVo1>() {
            @Override
            public void onSuccess(TradeGoodInfoListVo1 data) {
                // Only onSuccess is overridden, and a reply whose state is not OK leaves the rows
                // as they were.
                if (data.isStateOK()) {
                    // Clearing before adding makes a repeated success replace the rows instead of
                    // appending to them.
                    adapter.clear();
                    adapter.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
