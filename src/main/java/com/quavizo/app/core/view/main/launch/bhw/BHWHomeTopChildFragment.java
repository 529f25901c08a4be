/*
 * Shows one category screen driven by a single market-data request, whose market_data_id arrives
 * through the Bundle built by newInstance. One response fills three places: the header's icon,
 * name and hint from the data object, a four-column header grid from list_data, and the vertical
 * list below from list_data2. initViews reads the arguments, builds the header through
 * initHeadView and then calls loadData. Pulling the SwipeRefreshLayout clears the list and calls
 * loadData again, which refreshes the header and grid as well. Tapping a header grid item opens
 * MoyuBiZiDetailFragment, tapping a list item opens that item's redirect in BrowserActivity, and
 * the back button pops this fragment.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import image.ImageLoader;

import com.aishang.sy.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.launch.MoYuInfo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.main.launch.bhw.holder.BHWHomeTopChildItemHolder;
import com.quavizo.app.core.view.main.launch.bhw.holder.BHWHomeTopChildTopItemHolder;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiDetailFragment;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import util.DensityUtils;
import util.StringUtils;
import utils.ToastUtils;

public class BHWHomeTopChildFragment extends BaseFragment<GameViewModel> {
    /**
     * Set from the arguments in initViews and sent as market_data_id on every load; it stays null
     * when the fragment has no arguments.
     */
    private String marketDataId;
    private String title;
    private SwipeRefreshLayout swipeRefreshLayout;
    private XRecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Adapter for the lower list, filled from list_data2.
     */
    private BaseRecyclerAdapter adapter;

    private View headView;
    private RecyclerView topRecyclerView;
    /**
     * Adapter for the header grid, filled from list_data.
     */
    private BaseRecyclerAdapter topAdapter;

    /**
     * Set in initHeadView and filled from the response's title; the next two views take title2 and
     * pic.
     */
    private TextView topNameView;
    private TextView topHintView;
    private ImageView topIcon;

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
        return R.layout.fragment_bhw_home_top_child;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();

        // The back button pops this fragment off the stack.
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        // These keys must match the keys written by newInstance.
        if (getArguments() != null) {
            marketDataId = getArguments().getString("marketDataId");
            title = getArguments().getString("title");
        }

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.iv_empty_bg);
        // The pull gesture is left to SwipeRefreshLayout, and loadData's onAfter stops its
        // spinner.
        recyclerView.setPullRefreshEnabled(false);
        // This runs after recyclerView is found, because the header is added to it, and loadData's
        // callback needs the header views found here.
        initHeadView();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        // Each row holds one item here, unlike the two-column grid on the home screen.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MoYuInfo.DefInfo.class, new BHWHomeTopChildItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onListItemClick);

        // Loads with the id read above. A fragment built without arguments puts null into the
        // request params.
        loadData(marketDataId);
    }


    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
    }

    private void onBackClick(View view) {
        pop();
    }


    private void initHeadView() {
        // Inflating with a null parent drops the layout root's width and height, so screen-width
        // by wrap-content params are set explicitly.
        headView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bhw_home_top_child_head, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        recyclerView.addHeaderView(headView);

        topRecyclerView = headView.findViewById(R.id.recyclerView_top);
        topIcon = headView.findViewById(R.id.iv_top_icon);
        topNameView = headView.findViewById(R.id.tv_top_name);
        topHintView = headView.findViewById(R.id.tv_top_hint);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        topRecyclerView.setLayoutManager(gridLayoutManager);
        topAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MoYuInfo.DefInfo.class, new BHWHomeTopChildTopItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        topRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(this::onTopItemClick);

    }

    /**
     * A header grid tap passes the item's pic2 to the detail screen.
     */
    private void onTopItemClick(View view, int position, Object data) {
        if (data instanceof MoYuInfo.DefInfo) {
            //详情
            startFragment(MoyuBiZiDetailFragment.newInstance(((MoYuInfo.DefInfo) data).getPic2()));
        }
    }

    /**
     * Only the lower list is cleared before reloading; the header grid keeps its items until the
     * response replaces them.
     */
    private void onRefresh() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadData(marketDataId);
    }

    /**
     * A list tap opens the item's redirect address in BrowserActivity.
     */
    private void onListItemClick(View view, int position, Object data) {
        if (data instanceof MoYuInfo.DefInfo) {
       BrowserActivity.start(requireActivity(), ((MoYuInfo.DefInfo) data).getRedirect(),false);
        }
    }

    // 隐藏加载中
    private void hideRefreshing() {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Both values go into the fragment arguments, which the system keeps when it recreates the
     * fragment, so initViews can read them back.
     */
    public static BHWHomeTopChildFragment newInstance(String marketDataId,String title) {
        BHWHomeTopChildFragment fragment = new BHWHomeTopChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("marketDataId", marketDataId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fetches one market-data entry and spreads it over the header, the top grid and the list. It
     * returns without a request when no view model is attached.
     */
    public void loadData(String marketDataId) {
        if (mViewModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("api", "market_data_appapi");
        params.put("market_data_id", marketDataId);
        mViewModel.getMarketData(params, new DataCallback<MoYuInfo>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onAfter() {
                // Runs once the request ends and stops the spinner that onRefresh left running.
                super.onAfter();
                showSuccess();
                hideRefreshing();
            }

            @Override
            public void onSuccess(MoYuInfo data) {
                // A null response is ignored, and a failed state shows msg as an error toast; in
                // both cases the header, grid and list keep what they had.
                if (data != null) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            // Each header view is checked before use, because this code runs later
                            // from a request callback.
                            if (topIcon != null){
                                ImageLoader.load(requireActivity(),data.getData().getPic(),topIcon);
                            }
                            if (topNameView != null){
                                // When StringUtils reports a title empty, the view gets an empty
                                // string instead of the raw value.
                                topNameView.setText(StringUtils.isEmpty(data.getData().getTitle()) ? "" : data.getData().getTitle());
                            }
                            if (topHintView != null){
                                topHintView.setText(StringUtils.isEmpty(data.getData().getTitle2()) ? "" : data.getData().getTitle2());
                            }

                            // list_data drives the header grid. With no items the grid is hidden,
                            // but its adapter is not cleared here.
                            if (data.getData().getMarketjson() != null && data.getData().getMarketjson().getList_data() != null && !data.getData().getMarketjson().getList_data().isEmpty()) {
                                topAdapter.clear();
                                topRecyclerView.setVisibility(View.VISIBLE);
                                topAdapter.addAll(data.getData().getMarketjson().getList_data());
                            } else {
                                topRecyclerView.setVisibility(View.GONE);
                            }

                            // list_data2 drives the lower list and replaces earlier items; with no
                            // items, the empty background appears.
                            if (data.getData().getMarketjson() != null && data.getData().getMarketjson().getList_data2() != null && !data.getData().getMarketjson().getList_data2().isEmpty()) {
                                adapter.clear();
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                adapter.addAll(data.getData().getMarketjson().getList_data2());
                            } else {
                                // The list stays: it holds the header.
                                recyclerView.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                            // Both adapters are notified whichever branch ran, so a list emptied
                            // by onRefresh is redrawn.
                            topAdapter.notifyDataSetChanged();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.showError(data.getMsg());
                    }
                }
            }
        });

    }
}
