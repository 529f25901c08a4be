/*
 * Plays one video. onLazyInitView reads imgUrl and videoUrl from the arguments. playVideo then
 * routes the link through the app's proxy, sets the player up with the ExoPlayer-based media
 * interface and loads the cover into its thumbnail with Glide. Tearing down the view releases the
 * players.
 */
package com.quavizo.app.core.view.main.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.aishang.sy.R;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.game.GameViewModel;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;

public class VideoDetailFragment extends BaseFragment<GameViewModel> {

    private JzvdStd videoPlayer;
    private String imgUrl;
    private String videoUrl;

    @Override
    public Object getToolbarTitle() {
        return "";
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_detail;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        enableCache();

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        // With no arguments both fields stay null, and playVideo returns before setting anything
        // up, leaving the player blank.
        Bundle bundle = getArguments();
        if (bundle != null) {
            imgUrl = bundle.getString("imgUrl");
            videoUrl = bundle.getString("videoUrl");
        }
        videoPlayer = findViewById(R.id.video_player);
        playVideo(imgUrl, videoUrl);
    }

    private void onBackClick(View v) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // releaseAllVideos is static on Jzvd, so it stops every player, not only this fragment's.
        Jzvd.releaseAllVideos();
    }

    private void playVideo(String imgUrl, String videoUrl) {
        if (videoPlayer == null || TextUtils.isEmpty(videoUrl)) return;
        Logger.d("视频链接：" + videoUrl);
        // The player receives the proxied link rather than videoUrl itself; both are logged for
        // comparison.
        String proxyUrl = App.getProxy(requireActivity())
                .getProxyUrl(videoUrl);
        Logger.d("视频链接(proxyUrl)：" + proxyUrl);
        Jzvd.setMediaInterface(new JZExoPlayer());
        videoPlayer.setUp(proxyUrl, "", Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(requireActivity())
                .load(imgUrl)
                .centerCrop()
                .into(videoPlayer.thumbImageView);
    }
}
