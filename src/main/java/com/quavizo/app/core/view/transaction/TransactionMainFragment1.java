/*
 * Lists the goods on sale for one game, using the game id and name that newInstance stores in the
 * arguments. initViews sets up a linear list bound to TradeItemHolder2 and routes item clicks to
 * the detail page. It then requests page 1 of related goods, and a successful reply fills the
 * adapter at once. Only that one page is requested, so at most twenty goods appear.
 */
package com.quavizo.app.core.view.transaction;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoListVo1;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoVo1;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.main.launch.TransactionGoodDetailFragment2;
import com.quavizo.app.core.view.main.launch.holder.TradeItemHolder2;
import com.quavizo.app.core.vm.transaction.TransactionViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * One game's goods on sale, under the game's name; a good opens its detail page.
 */
public class TransactionMainFragment1 extends BaseFragment<TransactionViewModel> {

    public static TransactionMainFragment1 newInstance(String gameName, String gameId) {
        TransactionMainFragment1 fragment = new TransactionMainFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("gamename", gameName);
        bundle.putString("gameid", gameId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transaction_main1;
    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public Object getToolbarTitle() {
        // Needs the arguments set by newInstance, since getArguments() returns null without them.
        return getArguments().getString("gamename");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(_mActivity));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(TradeGoodInfoVo1.class, new TradeItemHolder2(_mActivity))
                .build();
        recyclerView.setAdapter(adapter);
        // The detail page gets the tapped good's gid and gameid, both read from the bound
        // TradeGoodInfoVo1.
        adapter.setOnItemClickListener((view, position, data) ->
                startFragment(TransactionGoodDetailFragment2.newInstance(((TradeGoodInfoVo1) data).getGid(), ((TradeGoodInfoVo1) data).getGameid())));
        Map<String, String> params = new HashMap<>();
        // Scene normal, page 1 and pagecount 20 ask for the first twenty goods of this gameid. No
        // rm_gid is sent, so no good is left out.
        params.put("scene", "normal");
        params.put("gameid", getArguments().getString("gameid"));
        params.put("page", "1");
        params.put("pagecount", "20");
        mViewModel.getRelatedGoods(params, new DataCallback<TradeGoodInfoListVo1>() {
            @Override
            public void onSuccess(TradeGoodInfoListVo1 data) {
                // A non-OK reply is dropped with no message, and the list stays empty.
                if (data.isStateOK()) {
                    adapter.addAll(data.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
