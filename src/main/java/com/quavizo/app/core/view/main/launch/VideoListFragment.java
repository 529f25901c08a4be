package com.quavizo.app.core.view.main.launch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.launch.MoYuHomeInfo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.main.launch.holder.VideoListItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;

/**
 * Video list page; the adapter maps empty, item and no-more models to their holders.
 */
public class VideoListFragment extends BaseFragment<GameViewModel> {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseRecyclerAdapter adapter;

    @Override
    protected void initObservers() {
        super.initObservers();
    }

    @Override
    protected void onPageRefresh() {
        super.onPageRefresh();
    }

    @Override
    protected void onPageReload() {
        super.onPageReload();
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
        return R.layout.fragment_game_video_list;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        enableCache();

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.iv_empty_bg);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        // 设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        //创建默认的线性LayoutManager
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);

        // Each model class must be bound here, or the adapter has no holder for it.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MoYuHomeInfo.class, new VideoListItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));

        loadData();
    }

    /**
     * Clears the list and notifies before reloading, so old rows are not shown while data loads.
     * The spinner is never stopped here.
     */
    private void onRefresh() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * Only records whether the item is a video entry; it takes no action.
     */
    private static void onItemClick(View v, int position, Object data) {
        boolean isVideoInfo = data instanceof MoYuHomeInfo;
    }

    /**
     * Empty, so both the first load and pull-to-refresh leave the list empty.
     */
    @SuppressLint("CheckResult")
    private void loadData() {

    }

}
