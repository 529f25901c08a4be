/*
 * Opens each tab of the main screen in turn on one activity, and checks both the page class it
 * shows and that the page's view was created.
 */
package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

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

import org.junit.Test;

public class MainActivityTest extends AppTest {
    @Test
    public void eachTabOpensItsPage() {
        // The array order is the tab order: element i is the page expected after tapping child i
        // of the tab bar, twelve tabs in all.
        Class<?>[] pages = {BHWHomeFragment.class, BHWGameList1Fragment.class, BHWGameList2Fragment.class, BHWZiXunListFragment.class,
                BHWUserMineFragment.class, MoyuBiZiHomeFragment.class, VideoListFragment.class, TransactionHomeFragment.class,
                NewUserMineFragmentTemplate1.class, BrainMiniGameFragment.class, HappyMiniGameFragment.class, GiftFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // openTab builds the activity only on the first pass, so each tab is opened on top of
            // the one before it.
            Fragment page = openTab(i);
            assertEquals(pages[i], page.getClass());
            assertNotNull(page.getView());
        }
    }
}
