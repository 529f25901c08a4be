/*
 * Shows two images, each opening a different HTML5 game that ships in the app's assets. A tap
 * pushes BrowserH5GameFragment with that game's index page.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserH5GameFragment;
import com.quavizo.app.core.vm.game.GameViewModel;

public class BHWGameList1Fragment extends BaseFragment<GameViewModel> {

    private ImageView imageView1;
    private ImageView imageView2;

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
        return R.layout.fragment_bhw_game_list_1;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        enableCache();

        imageView1 = findViewById(R.id.iv_img_1);
        imageView2 = findViewById(R.id.iv_img_2);

        // Each image maps to one fixed asset path, so swapping these listeners swaps which game
        // opens.
        imageView1.setOnClickListener(this::openJczpGame);
        imageView2.setOnClickListener(this::openKxyxGame);
    }

    private void openJczpGame(View v) {
        startFragment(BrowserH5GameFragment.newInstance("file:///android_asset/bhwgame/jczp/index.html"));
    }

    private void openKxyxGame(View v) {
        startFragment(BrowserH5GameFragment.newInstance("file:///android_asset/bhwgame/kxyx/index.html"));
    }
}
