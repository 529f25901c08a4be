/*
 * Builds a two-part home screen from two market-data requests on GameViewModel: a four-column grid
 * inside the list header, filled from market_data_id 189, and a two-column list below it, filled
 * from market_data_id 190. initViews must find the list before initHeadView runs, because the
 * header is attached to that list; it then starts both requests. Pulling the SwipeRefreshLayout
 * clears and reloads only the lower list, so the header grid is loaded once per view creation.
 * Tapping a header item opens BHWHomeTopChildFragment for that item, and tapping a list item opens
 * MoyuBiZiDetailFragment.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.launch.MoYuInfo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiDetailFragment;
import com.quavizo.app.core.view.main.launch.moyu.holder.MoyuBiZiHomeTopItemHolder;
import com.quavizo.app.core.view.main.launch.moyu.holder.MoyuBiZiListItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.HashMap;
import java.util.Map;

import util.DensityUtils;
import utils.ToastUtils;

/**
 * The fields are set in initViews and initHeadView and read later by the request callbacks when
 * responses arrive.
 */
public class BHWHomeFragment extends BaseFragment<GameViewModel> {
    private SwipeRefreshLayout swipeRefreshLayout;
    private XRecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Adapter for the lower list; onRefresh clears it and the requestListData callback refills it.
     */
    private BaseRecyclerAdapter adapter;

    private View headView;
    private RecyclerView topRecyclerView;
    /**
     * Adapter for the header grid; only the requestTopData callback fills it.
     */
    private BaseRecyclerAdapter topAdapter;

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
        return R.layout.fragment_bhw_home;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The content is shown at once rather than after data arrives, and each request's onAfter
        // calls showSuccess again.
        showSuccess();

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.iv_empty_bg);
        // XRecyclerView's own pull-to-refresh is turned off so that only the enclosing
        // SwipeRefreshLayout handles the pull gesture and shows a spinner.
        recyclerView.setPullRefreshEnabled(false);
        // This must run after recyclerView is found, because the header is added to it.
        initHeadView();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // With two columns, each MoYuInfo.DefInfo item takes one cell, so items sit in pairs.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Each bind maps a model class to the holder that draws it, and the built adapter also
        // keeps this fragment under R.id.tag_fragment.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MoYuInfo.DefInfo.class, new MoyuBiZiListItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onListItemClick);

        // The two requests start back to back, and each callback updates only its own adapter, so
        // their order of arrival does not change the result.
        requestTopData();
        requestListData();
    }


    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }


    private void initHeadView() {
        // Inflating with a null parent drops the layout root's own width and height, so explicit
        // params are set before the header is added: screen width by wrap-content.
        headView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bhw_home_head, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        recyclerView.addHeaderView(headView);

        topRecyclerView = headView.findViewById(R.id.recyclerView_top);
        // With four columns, a response of 8 items fills two rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        topRecyclerView.setLayoutManager(gridLayoutManager);
        topAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MoYuInfo.DefInfo.class, new MoyuBiZiHomeTopItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        topRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(this::onTopItemClick);

    }

    /**
     * Opens the child screen with the tapped item's id, which that screen sends as its
     * market_data_id, together with the item's title.
     */
    private void onTopItemClick(View view, int position, Object data) {
        if (data instanceof MoYuInfo.DefInfo) {
            MoYuInfo.DefInfo defInfo = (MoYuInfo.DefInfo) data;
            //详情
            startFragment(BHWHomeTopChildFragment.newInstance(defInfo.getId(),defInfo.getTitle()));
        }
    }

    /**
     * Clearing first empties the list while the request is pending. If the response then has no
     * data object, the list stays empty. The header grid is not reloaded here.
     */
    private void onRefresh() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        requestListData();
    }

    /**
     * A list tap passes the item's pic2 value, not its id, to the detail screen.
     */
    private void onListItemClick(View view, int position, Object data) {
        if (data instanceof MoYuInfo.DefInfo) {
            //详情
            startFragment(MoyuBiZiDetailFragment.newInstance(((MoYuInfo.DefInfo) data).getPic2()));
        }
    }

    // 隐藏加载中
    private void hideRefreshing() {
        // setRefreshing(false) is called only when a spinner is actually showing.
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Loads the lower list from market_data_id 190. When no view model is attached, it returns
     * without a request and the list keeps its current items.
     */
    public void requestListData() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", "market_data_appapi");
        params.put("market_data_id", "190");
        mViewModel.getMarketData(params, new DataCallback<MoYuInfo>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            // Runs once the request ends, and this is where the spinner started by a pull is
            // stopped.
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
                hideRefreshing();
            }

            @Override
            public void onSuccess(MoYuInfo data) {
                // A null response is ignored. A response whose state is not OK shows its msg as an
                // error toast and leaves the list untouched.
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            // A missing or empty list_data shows the empty background over the
                            // list, which stays for its header, instead of clearing the adapter.
                            if (data.getData().getMarketjson() != null && data.getData().getMarketjson().getList_data() != null && !data.getData().getMarketjson().getList_data().isEmpty()) {
                                // The adapter is cleared again because an earlier response may
                                // already have filled it, so a new response replaces the items
                                // instead of appending to them.
                                adapter.clear();
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                adapter.addAll(data.getData().getMarketjson().getList_data());
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // Notified in both branches, so a list cleared by onRefresh is redrawn
                            // empty when no items come back.
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showError(data.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Loads the header grid from market_data_id 189. Only initViews calls it, so a pull never
     * refreshes the grid.
     */
    public void requestTopData() {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", "market_data_appapi");
        params.put("market_data_id", "189");
        mViewModel.getMarketData(params, new DataCallback<MoYuInfo>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            // Unlike the list request, this callback does not stop the refresh spinner, because a
            // pull never starts this request.
            @Override
            public void onAfter() {
                super.onAfter();
                showSuccess();
            }

            @Override
            public void onSuccess(MoYuInfo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            if (data.getData().getMarketjson() != null && data.getData().getMarketjson().getList_data() != null && !data.getData().getMarketjson().getList_data().isEmpty()) {
                                topAdapter.clear();
                                topRecyclerView.setVisibility(View.VISIBLE);
                                topAdapter.addAll(data.getData().getMarketjson().getList_data());
                            } else {
                                // With no items the grid is hidden, but its adapter is not cleared
                                // in this branch.
                                topRecyclerView.setVisibility(View.GONE);
                            }
                            topAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showError(data.getMsg());
                    }
                }
            }
        });

    }
}
