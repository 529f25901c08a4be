/*
 * Shows a two-column image list whose header holds a four-column row of category items and three
 * filter tabs. Each tab maps to a market data id that goes through GameViewModel.getMarketData,
 * and the reply's list_data replaces the list rows. The header row is loaded once with id 128;
 * tapping one of its items opens MoyuBiZiListFragment with that item's id and title, and tapping a
 * list row opens MoyuBiZiDetailFragment with its pic2 image. currentTab remembers the last tab so
 * pull-to-refresh reloads it. initHeader has to run before the tab lookups, because the tabs live
 * inside the header view.
 */
package com.quavizo.app.core.view.main.launch.moyu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.quavizo.app.core.view.main.launch.moyu.holder.MoyuBiZiHomeTopItemHolder;
import com.quavizo.app.core.view.main.launch.moyu.holder.MoyuBiZiListItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.HashMap;
import java.util.Map;

import util.DensityUtils;
import utils.ToastUtils;

/**
 * 摸鱼笔子首页
 */
public class MoyuBiZiHomeFragment extends BaseFragment<GameViewModel> implements View.OnClickListener {

    /**
     * Its own pull refresh is turned off; refresh comes from swipeRefreshLayout instead, and the
     * tab header is added as its header view.
     */
    private XRecyclerView recyclerView; //列表

    private BaseRecyclerAdapter listAdapter; //适配器
    /**
     * Lives inside headerView and is found in initHeader.
     */
    private RecyclerView topRecyclerView; //顶部
    private BaseRecyclerAdapter topAdapter; //顶部适配器
    /**
     * Shown together with the list when a tab returns no rows, so the header and tabs stay
     * reachable.
     */
    private TextView emptyView; //空白界面
    /**
     * Holds 0, 2 or 3 as used by selectTab and loadDataForTab; its default 0 matches the first
     * load, id 151, started in initHeader.
     */
    private int currentTab; //当前Tab
    private SwipeRefreshLayout swipeRefreshLayout; //下拉刷新

    /**
     * Inflated without a parent, so its width comes from the explicit params set in initHeader.
     */
    private View headerView; // 列表头部

    // Tab 相关
    private CheckedTextView fjTab;
    /**
     * Like fjTab, found in headerView; each tab's click goes to onClick.
     */
    private CheckedTextView khTab;
    private CheckedTextView rwTab;

    /**
     * No arguments are read anywhere, so the bundle stays empty.
     */
    public static MoyuBiZiHomeFragment newInstance() {
        Bundle args = new Bundle();
        MoyuBiZiHomeFragment fragment = new MoyuBiZiHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_moyu_bizi_home;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.iv_empty_bg);

        recyclerView.setPullRefreshEnabled(false); // 禁用刷新

        // 初始化头部
        initHeader();

        // 初始化 Tab 点击事件
        fjTab = headerView.findViewById(R.id.tab_bizi_fj);
        khTab = headerView.findViewById(R.id.tab_bizi_kh);
        rwTab = headerView.findViewById(R.id.tab_bizi_rw);

        fjTab.setOnClickListener(this);
        khTab.setOnClickListener(this);
        rwTab.setOnClickListener(this);

        // Assigned only after initHeader has started the first load, which is why stopRefreshing
        // checks it for null.
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout); //下拉刷新

        swipeRefreshLayout.setColorSchemeResources(
                R.color.color_3478f6,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        ); //设置SwipeRefreshLayout的进度条颜色

        // 设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        //内容
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
        // 设置recyclerView
        recyclerView.setLayoutManager(layoutManager);

        // Binds three row types; the loaders in this page only add MoYuInfo.DefInfo rows.
        listAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MoYuInfo.DefInfo.class, new MoyuBiZiListItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        recyclerView.setAdapter(listAdapter);
        // 设置点击监听器
        listAdapter.setOnItemClickListener(this::onListItemClick);


        // Runs after the header exists; it sets the tab states and starts the header-row load.
        initTabs();
    }

    /**
     * Needs recyclerView to be found already, since it adds the header there, and must finish
     * before the tabs are looked up in headerView.
     */
    private void initHeader() {
        // 填充 headerView
        headerView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_moyu_bizi_home_head, null);
        // 设置布局参数
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtils.getScreenWidth(_mActivity), ViewGroup.LayoutParams.WRAP_CONTENT);
        // The width is set to the screen width because inflating with a null parent drops the
        // layout root's own parameters.
        headerView.setLayoutParams(layoutParams);
        // 添加到 recyclerView
        recyclerView.addHeaderView(headerView);

        // 获取 headerView 中的 recyclerView_top
        topRecyclerView = headerView.findViewById(R.id.recyclerView_top);
        // Four columns for the category row, against two for the main list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
        topRecyclerView.setLayoutManager(gridLayoutManager);
        topAdapter = new BaseRecyclerAdapter.Builder<>()
                .bind(MoYuInfo.DefInfo.class, new MoyuBiZiHomeTopItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        topRecyclerView.setAdapter(topAdapter);
        // 设置点击监听器
        topAdapter.setOnItemClickListener(this::onTopItemClick);

        // currentTab is still 0 at this point, and loadDataForTab maps 0 to this same id, so a
        // later refresh repeats this load.
        loadListData("151"); // 默认加载第一个 Tab 的数据
    }

    private void initTabs() {
        // See setTabIcons: the checked state shows the select icon and any other state the normal
        // one.
        setTabIcons(requireActivity(), fjTab, R.drawable.ic_moyu_bizi_type_fj_normal, R.drawable.ic_moyu_bizi_type_fj_select);
        setTabIcons(requireActivity(), khTab, R.drawable.ic_moyu_bizi_type_kh_normal, R.drawable.ic_moyu_bizi_type_kh_select);
        setTabIcons(requireActivity(), rwTab, R.drawable.ic_moyu_bizi_type_rw_normal, R.drawable.ic_moyu_bizi_type_rw_select);

        int selectColor = ContextCompat.getColor(requireActivity(), R.color.color_26A8FF);
        int defaultColor = ContextCompat.getColor(requireActivity(), R.color.color_999999);
        // 设置TextView字体颜色
        setTabTextColor(fjTab, defaultColor, selectColor);
        setTabTextColor(khTab, defaultColor, selectColor);
        setTabTextColor(rwTab, defaultColor, selectColor);

        // The first tab's state is set directly rather than through selectTab; the other two start
        // unchecked.
        fjTab.setSelected(true);
        fjTab.setChecked(true);

        // The header row is loaded only here; onRefresh does not reload it.
        loadTopData();
    }

    private void onTopItemClick(View view, int position, Object data) {
        // topAdapter binds only DefInfo, so the check only filters out unexpected data.
        if (data instanceof MoYuInfo.DefInfo) {
            MoYuInfo.DefInfo defInfo = (MoYuInfo.DefInfo) data;
            startFragment(MoyuBiZiListFragment.newInstance(defInfo.getId(), defInfo.getTitle()));
        }
    }

    /**
     * Pull to refresh empties the list and reloads the current tab. The spinner is stopped in
     * loadListData's onAfter.
     */
    private void onRefresh() {
        listAdapter.clear();
        listAdapter.notifyDataSetChanged();
        loadDataForTab(currentTab);
    }

    private void onListItemClick(View view, int position, Object data) {
        if (data instanceof MoYuInfo.DefInfo) {
            MoYuInfo.DefInfo defInfo = (MoYuInfo.DefInfo) data;
            // pic2 becomes the "detailImg" argument of the detail page.
            startFragment(MoyuBiZiDetailFragment.newInstance(defInfo.getPic2()));
        }
    }

    private void stopRefreshing() {
        // Without the null check, the first load's callback could arrive before the field is set;
        // the isRefreshing check makes this do nothing after tab loads that no pull started.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    // 加载不同分类的数据
    public void loadListData(String marketDataId) {
        // Without a view model no request is made and the list is left as it is.
        if (mViewModel != null) {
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
                    // Stopping the spinner here rather than in onSuccess ties it to the end of the
                    // request, whatever onSuccess decides.
                    super.onAfter();
                    showSuccess();
                    stopRefreshing();  // 确保每次刷新后都停止刷新动画
                }

                @Override
                public void onSuccess(MoYuInfo moYuInfo) {
                    // A null reply or null data leaves the list untouched; a non-OK state shows
                    // the server message as an error toast.
                    if (moYuInfo != null) {
                        if (moYuInfo.isStateOK()) {
                            if (moYuInfo.getData() != null) {
                                // A missing marketjson, a null list_data and an empty list_data
                                // are all handled as an empty tab.
                                if (moYuInfo.getData().getMarketjson() == null || moYuInfo.getData().getMarketjson().getList_data() == null || moYuInfo.getData().getMarketjson().getList_data().isEmpty()) {
                                    // The list stays for its header with the tabs; the last tab's rows go.
                                    listAdapter.clear();
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    listAdapter.clear(); //先清理数据
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    // The new tab's rows replace the old ones, since the adapter
                                    // was cleared just before.
                                    listAdapter.addAll(moYuInfo.getData().getMarketjson().getList_data());
                                }
                                // One full refresh covers both branches.
                                listAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showError(moYuInfo.getMsg());
                        }
                    }
                }
            });
        }
    }

    // 加载顶部数据
    public void loadTopData() {
        if (mViewModel != null) {
            Map<String, String> headerParams = new HashMap<>();
            headerParams.put("api", "market_data_appapi");
            // The category row always uses the fixed id 128, whichever tab is selected.
            headerParams.put("market_data_id", "128");

            mViewModel.getMarketData(headerParams, new DataCallback<MoYuInfo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Unlike loadListData, this does not stop the spinner, since the header load
                    // is not part of pull-to-refresh.
                    showSuccess();
                }

                @Override
                public void onSuccess(MoYuInfo moYuInfo) {
                    if (moYuInfo != null) {
                        if (moYuInfo.isStateOK()) {
                            if (moYuInfo.getData() != null) {
                                if (moYuInfo.getData().getMarketjson() == null || moYuInfo.getData().getMarketjson().getList_data() == null || moYuInfo.getData().getMarketjson().getList_data().isEmpty()) {
                                    // An empty reply hides the row; topAdapter is not cleared in
                                    // this branch.
                                    topRecyclerView.setVisibility(View.GONE);
                                } else {
                                    topAdapter.clear(); //先清理数据
                                    topRecyclerView.setVisibility(View.VISIBLE);
                                    topAdapter.addAll(moYuInfo.getData().getMarketjson().getList_data());
                                }
                                topAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showError(moYuInfo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * StateListDrawable uses the first entry whose states match, so the checked state decides: a
     * checked tab matches the first entry and gets selectID, and an unchecked one matches the
     * second and gets normalID.
     */
    public void setTabIcons(Context context, CheckedTextView checkText, int normalID, int selectID) {
        StateListDrawable drawableSelector = new StateListDrawable();
        drawableSelector.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(selectID));
        drawableSelector.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(normalID));
        drawableSelector.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(selectID));
        drawableSelector.addState(new int[]{-android.R.attr.state_selected}, context.getResources().getDrawable(normalID));
        // The selector is placed as the left drawable, sized to its own bounds.
        checkText.setCompoundDrawablesWithIntrinsicBounds(drawableSelector, null, null, null);
    }

    // 设置tab action operation
    private void selectTab(int index) {
        // Deselect all tabs
        fjTab.setSelected(false);
        fjTab.setChecked(false);
        khTab.setSelected(false);
        khTab.setChecked(false);
        rwTab.setSelected(false);
        rwTab.setChecked(false);

        // Indexes 0, 2 and 3 map to fj, kh and rw; any other value leaves all three tabs cleared.
        switch (index) {
            case 0:
                fjTab.setSelected(true);
                fjTab.setChecked(true);
                break;
            case 2:
                khTab.setSelected(true);
                khTab.setChecked(true);
                break;
            case 3:
                rwTab.setSelected(true);
                rwTab.setChecked(true);
                break;
        }
    }

    /**
     * Maps 0 to 151, 2 to 153 and 3 to 154; any other index is still stored in currentTab but
     * makes no request.
     */
    private void loadDataForTab(int index) {
        currentTab = index;
        switch (index) {
            case 0:
                loadListData("151");
                break;
            case 2:
                loadListData("153");
                break;
            case 3:
                loadListData("154");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each case passes the same index to selectTab and loadDataForTab, so the highlighted tab
        // and the loaded list match.
        switch (v.getId()) {
            case R.id.tab_bizi_fj:
                selectTab(0);
                loadDataForTab(0);
                break;
            case R.id.tab_bizi_kh:
                selectTab(2);
                loadDataForTab(2);
                break;
            case R.id.tab_bizi_rw:
                selectTab(3);
                loadDataForTab(3);
                break;
        }
    }

    @Override
    protected void initData() {
        // Adds nothing to BaseFragment; loading starts from initViews instead.
        super.initData();

    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();

    }

    @Override
    protected void onFragmentInvisible() {
        super.onFragmentInvisible();
    }

    /**
     * Rows are matched in order, so an enabled tab that is checked, selected or pressed gets
     * selectedColor; the empty set matches every state and must stay last, giving defaultColor
     * otherwise.
     */
    public void setTabTextColor(CheckedTextView checkText, int defaultColor, int selectedColor) {
        try {
            ColorStateList stateList = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked, android.R.attr.state_enabled},  // Checked state
                            new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, // Selected state
                            new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},   // Pressed state
                            new int[]{}  // Default state (not checked)
                    },
                    new int[]{
                            selectedColor,  // Color when checked
                            selectedColor,      // Color when selected
                            selectedColor,  // Color when pressed
                            defaultColor  // Default color
                    }
            );

            checkText.setTextColor(stateList);
        } catch (Exception e) {
            // On failure the trace is printed and the tab keeps its earlier text color.
            e.printStackTrace();
        }
    }

    @Override
    public Object getToolbarTitle() {
        return "";
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }
}
