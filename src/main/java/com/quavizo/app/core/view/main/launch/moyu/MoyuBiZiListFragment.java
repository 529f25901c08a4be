/*
 * Shows one category's pictures in a two-column grid, loaded by posting the category id from the
 * arguments as a market data request. The fragment must be created through newInstance, because
 * getToolbarTitle and initViews read back the id and title it stores. initViews sets up the
 * adapter and click handler before it sends the request. The single callback then toasts an error,
 * shows the empty view or fills the adapter.
 */
package com.quavizo.app.core.view.main.launch.moyu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.launch.MoYuInfo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.main.launch.moyu.holder.MoyuBiZiListItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * One category's pictures, from the market data block of the category's id.
 */
public class MoyuBiZiListFragment extends BaseFragment<GameViewModel> {

    public static MoyuBiZiListFragment newInstance(String marketDataId, String title) {
        MoyuBiZiListFragment fragment = new MoyuBiZiListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketDataId", marketDataId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moyu_bizi_list;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getToolbarTitle() {
        // Needs the arguments set by newInstance, since getArguments() returns null without them.
        return getArguments().getString("title");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView emptyView = findViewById(R.id.iv_empty_bg);
        // Two columns, so the tiles bound by MoyuBiZiListItemHolder sit side by side.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MoYuInfo.DefInfo.class, new MoyuBiZiListItemHolder(_mActivity))
                .build();
        recyclerView.setAdapter(adapter);
        // The click opens the detail page with pic2 of the tapped item, not the pic drawn in the
        // tile.
        adapter.setOnItemClickListener((view, position, data) ->
                startFragment(MoyuBiZiDetailFragment.newInstance(((MoYuInfo.DefInfo) data).getPic2())));

        Map<String, String> params = new HashMap<>();
        params.put("api", "market_data_appapi");
        params.put("market_data_id", getArguments().getString("marketDataId"));
        mViewModel.getMarketData(params, new DataCallback<MoYuInfo>() {
            @Override
            public void onSuccess(MoYuInfo data) {
                // A non-OK state only toasts the message, and neither the grid nor the empty view
                // changes.
                if (!data.isStateOK()) {
                    ToastUtils.showError(data.getMsg());
                } else if (data.getData().getMarketjson() == null || data.getData().getMarketjson().getList_data() == null
                        || data.getData().getMarketjson().getList_data().isEmpty()) {
                    // A null market block, a null list and an empty list all end here: the grid is
                    // hidden and the empty view shown.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.addAll(data.getData().getMarketjson().getList_data());
                    adapter.notifyDataSetChanged();
                }
                // Runs after all three branches, so the page leaves its loading state even after
                // an error.
                showSuccess();
            }
        });
    }
}
