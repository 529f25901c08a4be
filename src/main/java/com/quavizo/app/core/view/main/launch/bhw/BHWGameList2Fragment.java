/*
 * Follows the BHWGameList1Fragment pattern with its own layout and two other games. Each of the
 * two images pushes BrowserH5GameFragment with an index.html from its own folder under bhwgame in
 * the assets.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserH5GameFragment;
import com.quavizo.app.core.vm.game.GameViewModel;

public class BHWGameList2Fragment extends BaseFragment<GameViewModel> {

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
        return R.layout.fragment_bhw_game_list_2;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        enableCache();

        imageView1 = findViewById(R.id.iv_img_1);
        imageView2 = findViewById(R.id.iv_img_2);

        // The first image opens the njjzw folder and the second the ccdym folder.
        imageView1.setOnClickListener(this::openNjjzwGame);
        imageView2.setOnClickListener(this::openCcdymGame);
    }

    private void openNjjzwGame(View v) {
        // The folder name in the path is the only thing that differs between the two handlers.
        startFragment(BrowserH5GameFragment.newInstance("file:///android_asset/bhwgame/njjzw/index.html"));
    }

    private void openCcdymGame(View v) {
        startFragment(BrowserH5GameFragment.newInstance("file:///android_asset/bhwgame/ccdym/index.html"));
    }

}
