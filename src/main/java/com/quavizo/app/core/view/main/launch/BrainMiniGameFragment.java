/*
 * Shows a single-column list of mini games loaded through GameViewModel. initViews wires the back
 * arrow, pull-to-refresh and an adapter that picks a holder by row class, and it must run before
 * any load reply arrives because the callback uses those views. The first load and every pull go
 * through loadRankData with an empty "api" value. A good reply clears the adapter, numbers the
 * games from 1 and adds them, or shows the empty background instead. Taps open a game detail page
 * for GameInfoVo rows.
 */
package com.quavizo.app.core.view.main.launch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainGameRankDataVo;
import com.quavizo.app.core.data.model.launch.MiniGameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.main.launch.holder.BrainMiniGameItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.utils.RecyclerViewNoBugLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * @Description 智力小游戏
 */
public class BrainMiniGameFragment extends BaseFragment<GameViewModel> {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;

    /**
     * Raw-typed so rows of several model classes share one adapter, each drawn by the holder bound
     * to its class.
     */
    private BaseRecyclerAdapter adapter;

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
        return R.layout.fragment_brain_mini_game;
    }

    @Override
    public void initViews(Bundle state) {
        super.initViews(state);

        findViewById(R.id.iv_back).setOnClickListener(v -> onBackClick(v));

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.iv_empty_bg);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        swipeRefreshLayout.setColorSchemeResources(
                R.color.color_3478f6,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );
        // A pull reloads the list; the spinner stops when the request ends.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        // One row per line, unlike the grids used by GiftFragment and HappyMiniGameFragment.
        RecyclerViewNoBugLinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MiniGameInfoVo.class, new BrainMiniGameItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position, data) -> {
            onItemClick(view, position, data);

        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The empty type is sent as the "api" parameter; onRefresh repeats exactly this call.
        loadRankData("");

    }

    @Override
    protected void afterInit() {
        super.afterInit();

    }

    private void onRefresh() {
        loadRankData("");
    }

    private void onBackClick(View v) {
        pop();
    }

    private void onItemClick(View view, int position, Object data) {
        // Rows that are not GameInfoVo, such as the empty or no-more placeholders, do nothing on
        // tap.
        if (data instanceof GameInfoVo) {
            GameInfoVo gameInfoVo = (GameInfoVo) data;

            startFragment(GameDetailInfoFragment.newInstance(gameInfoVo.getGameid(),gameInfoVo.getGame_type()));
        }
    }

    private void stopRefreshing() {
        // Clears the spinner only if it is showing. The null check covers a call made before
        // initViews has assigned the layout.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends type as the "api" parameter and rebuilds the list from the reply. When mViewModel is
     * null, no request is made and no callback runs, so a pull spinner is not stopped.
     */
    public void loadRankData(String type) {
        if (mViewModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("api", type);

            mViewModel.getMainGameRankData(params, new DataCallback<MainGameRankDataVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    stopRefreshing();
                }

                @Override
                public void onSuccess(MainGameRankDataVo data) {
                    // A null reply or a null data block changes nothing, so the rows already shown
                    // stay on screen.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.data != null) {
                                // Clearing first makes each load replace the rows instead of
                                // appending, so a refresh does not duplicate entries.
                                adapter.clear();
                                if (data.data.list != null && !data.data.list.isEmpty()) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    // Numbers rows in list order, so three games get 1, 2 and 3.
                                    // The number is written into the GameInfoVo objects
                                    // themselves.
                                    int indexPosition = 1;
                                    for (GameInfoVo gameInfoVo : data.data.list) {
                                        gameInfoVo.setIndexPosition(indexPosition);
                                        indexPosition++;
                                    }
                                    adapter.addAll(data.data.list);
                                } else {
                                    // A null or empty list hides the recycler and shows the empty
                                    // background; the adapter was already cleared above.
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                                // Runs in both branches, so cleared or refilled rows are redrawn.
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

}
