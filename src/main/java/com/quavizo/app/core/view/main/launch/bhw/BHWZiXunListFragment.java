/*
 * Shows a four-column grid of market-data entries and lets the user pull to refresh it or tap an
 * entry to open its link. initViews finds the views, builds an adapter that maps three data
 * classes to their holders, and makes the first loadData call. loadData asks the view model for
 * data with a fixed parameter map, and its callback fills the adapter or swaps in the empty view.
 * reloadData, run by the refresh gesture, empties the list before loading again. The callback's
 * onAfter stops the refresh spinner.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.launch.MoYuInfo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.main.launch.bhw.holder.BHWZiXunItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

public class BHWZiXunListFragment extends BaseFragment<GameViewModel> {

    /**
     * Shared by initViews, reloadData and the loadData callback; the callback both clears and
     * refills it.
     */
    private BaseRecyclerAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.iv_empty_bg);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.color_3478f6,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull gesture goes through reloadData, so the old items vanish at once instead of
        // waiting for the response.
        swipeRefreshLayout.setOnRefreshListener(this::reloadData);

        // No span size lookup is set here, so every item, including the empty and no-more
        // placeholders, takes one of the four columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each bound class picks its holder: EmptyDataVo, MoYuInfo.DefInfo and NoMoreDataVo items
        // each get their own row type.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MoYuInfo.DefInfo.class, new BHWZiXunItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // The first load runs as soon as the views exist; later loads come only from the refresh
        // gesture.
        loadData();
    }

    private void reloadData() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Only DefInfo entries react; a tap on an empty or no-more placeholder does nothing.
     */
    private void onItemClick(View v, int position, Object data) {
        if (data instanceof MoYuInfo.DefInfo) {
            MoYuInfo.DefInfo defInfo = (MoYuInfo.DefInfo) data;
            BrowserActivity.start(requireActivity(), defInfo.getRedirect(), false);
        }
    }

    /**
     * Runs when the spinner may or may not be showing, such as after the first load, so it only
     * resets it while it is refreshing.
     */
    private void hideRefreshing() {
        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * When mViewModel is null no request is made, so no callback runs and nothing on screen
     * changes.
     */
    public void loadData() {
        if (null != mViewModel) {
            Map<String, String> map = new HashMap<>();
            map.put("api", "market_data_appapi");
            map.put("market_data_id", "191");
            mViewModel.getMarketData(map, new DataCallback<MoYuInfo>() {


                // Adds nothing beyond the base onBefore.
                @Override
                public void onBefore() {
                    super.onBefore();
                }

                // The spinner is stopped here rather than in onSuccess, so onSuccess's branches
                // never handle it.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    hideRefreshing();
                }

                @Override
                public void onSuccess(MoYuInfo data) {
                    // A null response is ignored. A state that is not OK shows its message as a
                    // toast. An OK state with null data changes nothing. Otherwise the list
                    // decides between the grid and the empty view.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                if (null != data.getData().getMarketjson()
                                    && null != data.getData().getMarketjson().getList_data()
                                        && !data.getData().getMarketjson().getList_data().isEmpty()) {
                                    // loadData is public and also runs without reloadData, so the
                                    // old items are dropped here and the new list replaces them
                                    // instead of being appended.
                                    adapter.clear();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);

                                    adapter.addAll(data.getData().getMarketjson().getList_data());
                                } else {
                                    // This branch only swaps visibility and leaves the adapter's
                                    // items as they were.
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                // Runs for both the filled and the empty branch once data is
                                // non-null.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    @Override
    public Object getToolbarTitle() {
        return "";
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bhw_zixun_list;
    }

}
