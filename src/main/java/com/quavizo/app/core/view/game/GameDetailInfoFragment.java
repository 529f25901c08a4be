/*
 * Takes a game id and type as arguments and asks GameViewModel for that game's detail while the
 * views are built. On an ok reply it fills the icon, name and text, then reveals ll_content_layout
 * through showSuccess. A reply whose state is not ok shows its message as an error toast and
 * leaves the content as it was.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.game.GameDataVo;
import com.quavizo.app.core.inner.DataCallback;
import com.quavizo.app.core.vm.game.GameViewModel;

import image.ImageLoader;
import utils.ToastUtils;

/**
 * One game's page: its icon, name and text, loaded from the server.
 */
public class GameDetailInfoFragment extends BaseFragment<GameViewModel> {

    public static GameDetailInfoFragment newInstance(int gameid, int gameType) {
        GameDetailInfoFragment fragment = new GameDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameid);
        bundle.putInt("game_type", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_detail_info;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object getToolbarTitle() {
        return "";
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        ImageView icon = findViewById(R.id.iv_icon);
        TextView name = findViewById(R.id.tv_title);
        TextView text = findViewById(R.id.tv_content);
        // Only onSuccess is overridden, so failures get DataCallback's default error toast. The
        // views are captured beforehand so the callback can write to them.
        mViewModel.getGameDetail(getArguments().getInt("gameid"), getArguments().getInt("game_type"), new DataCallback<GameDataVo>() {
            @Override
            public void onSuccess(GameDataVo data) {
                if (data.isStateOK()) {
                    // getData() is read with no null check, so an ok reply must carry a data
                    // object.
                    ImageLoader.loadIcon(_mActivity, data.getData().getGameicon(), icon);
                    name.setText(data.getData().getGamename());
                    text.setText(data.getData().getGame_summary());
                    // Called only on success, so the content container shows only after its fields
                    // are filled.
                    showSuccess();
                } else {
                    ToastUtils.showError(data.getMsg());
                }
            }
        });
    }
}
