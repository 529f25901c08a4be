/*
 * Shows happy mini games as a two-column grid, loaded and refreshed through GameViewModel in the
 * same way as GiftFragment but drawn with HappyMiniGameItemHolder. Both the first load and each
 * pull call loadRankData with an empty "api" value. A good reply replaces the rows with the
 * returned list numbered from 1, or swaps in the empty background when the list is null or empty.
 * A non-OK reply shows its message as a toast. Tapping a MiniGameInfoVo row opens its url in
 * BrowserActivity, with the tgid appended for logged-in users.
 */
package com.quavizo.app.core.view.main.launch;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import account.UserManager;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.MainGameRankDataVo;
import com.quavizo.app.core.data.model.launch.MiniGameInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.holder.GameNoMoreItemHolder;
import com.quavizo.app.core.view.main.launch.holder.HappyMiniGameItemHolder;
import com.quavizo.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.quavizo.app.core.vm.game.GameViewModel;

import java.util.HashMap;
import java.util.Map;

import utils.ToastUtils;

/**
 * @Description 欢乐小游戏
 */
public class HappyMiniGameFragment extends BaseFragment<GameViewModel> {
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
        return R.layout.fragment_happy_minigame;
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
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        // Two columns. No span lookup is set, so the empty and no-more placeholders also take one
        // cell each.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BaseRecyclerAdapter.Builder<>()
                .bind(EmptyDataVo.class, new EmptyItemHolder(_mActivity))
                .bind(MiniGameInfoVo.class, new HappyMiniGameItemHolder(_mActivity))
                .bind(NoMoreDataVo.class, new GameNoMoreItemHolder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        // Taps go to onItemClick, which only acts on MiniGameInfoVo rows.
        adapter.setOnItemClickListener((view, position, data) -> onItemClick(view, position, data));
    }

    @Override
    protected void initData() {
        super.initData();
        // The empty string is the "api" value for both this first load and every pull.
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
        // Placeholder rows and any other class do nothing on tap.
        if (data instanceof MiniGameInfoVo) {
            // logged-in users get their tgid appended to the game url
            if (UserManager.getInstance().isLoggedIn()){
                // The url and tgid are joined with a bare "=": a url "play?t" and a tgid "7" give
                // "play?t=7". The true flag marks the logged-in case; logged-out users get the
                // plain url and false.
                BrowserActivity.start(_mActivity, ((MiniGameInfoVo)data).getUrl() + "=" + UserManager.getInstance().getUserInfo().getTgid(), true);
            }else {
                BrowserActivity.start(_mActivity, ((MiniGameInfoVo) data).getUrl(), false);
            }
        }
    }



    private void stopRefreshing() {
        // Only clears a spinner that is showing. The null check covers a call made before
        // initViews has assigned the layout.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Sends type as the "api" parameter; with no view model, no request is sent and the spinner,
     * if any, keeps turning.
     */
    public void loadRankData(String type) {
        if (mViewModel != null) {
            Map<String, String> params = new HashMap<>();
            params.put("api", type);

            mViewModel.getMainGameRankData(params, new DataCallback<MainGameRankDataVo>() {

                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onAfter() {
                    // Ends the loading state and stops any pull spinner, whatever onSuccess did.
                    super.onAfter();
                    showSuccess();
                    stopRefreshing();
                }

                @Override
                public void onSuccess(MainGameRankDataVo data) {
                    // A null reply or a null data block keeps the grid as it was; a non-OK state
                    // only shows a toast.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.data != null) {
                                // Clearing first makes a refresh replace the cells instead of
                                // appending duplicates.
                                adapter.clear();

                                if (data.data.list != null && !data.data.list.isEmpty()) {

                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);

                                    // number the entries starting at 1
                                    int indexPosition = 1;
                                    for (GameInfoVo gameInfoVo : data.data.list) {
                                        gameInfoVo.setIndexPosition(indexPosition);
                                        indexPosition++;
                                    }
                                    adapter.addAll(data.data.list);
                                } else {
                                    // A null or empty list hides the grid and shows the empty
                                    // background.
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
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
