/*
 * Shows video entries from a bundled JSON asset instead of the network. onLazyInitView binds the
 * views and builds an adapter with holders for empty, video and no-more rows, then calls loadData.
 * A pull clears the rows and calls loadData again, and loadData also stops the spinner. Tapping a
 * MoYuHomeInfo row opens VideoDetailFragment under the imgUrl and videoUrl keys, the two argument
 * keys that fragment reads.
 */
package com.quavizo.app.core.view.main.launch;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

public class VideoListFragment extends BaseFragment<GameViewModel> {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created once in onLazyInitView; onRefresh and loadData both use it, so neither may run
     * before that.
     */
    private BaseRecyclerAdapter adapter;

    @Override
    protected void initData() {
        super.initData();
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

        // setTag stores this fragment on the adapter under R.id.tag_fragment, and its return value
        // is what gets assigned to adapter.
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MoYuHomeInfo.class, new VideoListItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));

        // The first load happens here, after the adapter and views exist, not in initData.
        loadData();
    }

    /**
     * Clears the list and notifies before reloading, so old rows are not shown while data loads.
     * loadData stops the spinner.
     */
    private void onRefresh() {
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * A video entry opens the player with its cover and its video link.
     */
    private void onItemClick(View v, int position, Object data) {
        // Rows of any other bound type are ignored.
        if (data instanceof MoYuHomeInfo) {
            Bundle bundle = new Bundle();
            bundle.putString("imgUrl", ((MoYuHomeInfo) data).getDetailImg1());
            // detailData is passed as the video link; if it is empty, VideoDetailFragment skips
            // playback and shows nothing.
            bundle.putString("videoUrl", ((MoYuHomeInfo) data).getDetailData());
            VideoDetailFragment fragment = new VideoDetailFragment();
            fragment.setArguments(bundle);
            startFragment(fragment);
        }
    }

    /**
     * Reads the video entries shipped in assets/video_list.json; none shows the empty view.
     */
    @SuppressLint("CheckResult")
    private void loadData() {
        // Stays null when opening or reading the asset throws an IOException, which then falls
        // into the empty branch below.
        List<MoYuHomeInfo> list = null;
        // try-with-resources closes the reader, and with it the asset stream, even when parsing
        // fails; the bytes are decoded as UTF-8.
        try (Reader reader = new InputStreamReader(_mActivity.getAssets().open("video_list.json"), "UTF-8")) {
            // The anonymous TypeToken subclass keeps the generic type List<MoYuHomeInfo>, which
            // Gson needs to build MoYuHomeInfo elements rather than maps.
            list = new Gson().fromJson(reader, new TypeToken<List<MoYuHomeInfo>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Cleared here as well, so a direct call never appends to old rows.
        adapter.clear();
        if (list != null && !list.isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.addAll(list);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // On the first load no refresh is running, so this acts only after a pull.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

}
