/*
 * Builds one text tab in the ll_tabs bar for each entry of TITLES. A tap colours the chosen tab
 * and places a freshly built page, taken from PAGES at the same index, into fl_container as the
 * root fragment. The first tab is selected as the activity is created. TITLES and PAGES are
 * matched by position, so the two arrays must keep the same length and order.
 */
package com.quavizo.app;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aishang.sy.R;
import com.quavizo.app.core.view.main.launch.BrainMiniGameFragment;
import com.quavizo.app.core.view.main.launch.GiftFragment;
import com.quavizo.app.core.view.main.launch.HappyMiniGameFragment;
import com.quavizo.app.core.view.main.launch.NewUserMineFragmentTemplate1;
import com.quavizo.app.core.view.main.launch.TransactionHomeFragment;
import com.quavizo.app.core.view.main.launch.VideoListFragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWGameList1Fragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWGameList2Fragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWHomeFragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWUserMineFragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWZiXunListFragment;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiHomeFragment;

import java.util.function.Supplier;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * The start: a tab bar under the page container; each tab opens one of the app's main pages.
 */
public class MainActivity extends SupportActivity {
    private static final String[] TITLES = {"首页", "游戏1", "游戏2", "资讯", "我的", "笔子", "视频", "交易", "个人中心", "智力", "欢乐", "礼包"};
    /**
     * These are suppliers rather than fragments, so every tab tap builds a new page instance. Each
     * supplier must yield a SupportFragment, because selectTab casts its result.
     */
    private static final Supplier<?>[] PAGES = {BHWHomeFragment::new, BHWGameList1Fragment::new, BHWGameList2Fragment::new,
            BHWZiXunListFragment::new, BHWUserMineFragment::new, MoyuBiZiHomeFragment::newInstance, VideoListFragment::new,
            TransactionHomeFragment::new, NewUserMineFragmentTemplate1::newInstance, BrainMiniGameFragment::new,
            HappyMiniGameFragment::new, GiftFragment::new};

    private LinearLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabs = findViewById(R.id.ll_tabs);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(36, 24, 36, 24);
            // A copy made for each pass of the loop, since the lambda needs an effectively final
            // value rather than the loop variable itself.
            int index = i;
            tab.setOnClickListener(v -> selectTab(index));
            tabs.addView(tab);
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        // Every tab is recoloured on each selection, so only the chosen one keeps the highlight
        // colour and all others get color_999999.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getColor(i == index ? R.color.color_3478f6 : R.color.color_999999));
        }
        loadRootFragment(R.id.fl_container, (SupportFragment) PAGES[index].get());
    }
}
