/*
 * Robolectric tests of the mini-game tabs, sign-in and the in-app browser, run through helpers
 * inherited from AppTest. Each test opens a tab by index and waits for its list to fill. It then
 * taps a row or view and checks the intent of the next started activity or the fragment now on
 * top. The same game row yields a URL with the user's tgid appended only after someone signs in,
 * and the browser closes itself when a user-only page is opened while signed out.
 */
package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.browser.BrowserH5GameFragment;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.launch.HappyMiniGameFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import account.UserManager;
import stub.signin.SignInActivity;

public class MiniGamesTest extends AppTest {
    /**
     * Second happy-list row's URL as a signed-out user gets it: the query ends at the bare key,
     * and for the signed-in buyer the app appends "=tg1002".
     */
    private static final String GAME_2 = "https://h5.site-one.example/play/102?tgid";

    @SuppressWarnings("unchecked")
    private static List<Object> rows(View list) throws Exception {
        // getAdapter must return the BaseRecyclerAdapter itself, not a wrapper around it, or
        // Field.get throws IllegalArgumentException; renaming the field gives
        // NoSuchFieldException.
        Field data = BaseRecyclerAdapter.class.getDeclaredField("data");
        data.setAccessible(true);
        return (List<Object>) data.get(((androidx.recyclerview.widget.RecyclerView) list).getAdapter());
    }

    @Test
    public void happyListIsNumberedAndOpensTheGameForSignedOutAndSignedInUsers() throws Exception {
        Fragment page = openTab(10);
        View list = view(page, R.id.recyclerView);
        // Rows arrive asynchronously, so reading them before the count reaches five would see an
        // empty or partial list.
        waitFor(() -> count(list) == 5);
        for (int i = 0; i < 5; i++) {
            // Index positions are 1-based: row 0 must report 1 and row 4 must report 5.
            assertEquals(i + 1, ((GameInfoVo) rows(list).get(i)).getIndexPosition());
        }
        tapRow(list, 1);
        Intent browser = nextActivity();
        assertEquals(GAME_2, browser.getStringExtra("url"));
        // The default is true so that a missing extra fails the check instead of passing as false.
        assertFalse(browser.getBooleanExtra("for_user", true));

        signIn("buyer");
        tapRow(list, 1);
        browser = nextActivity();
        assertEquals(GAME_2 + "=tg1002", browser.getStringExtra("url"));
        // The default is false here for the same reason: only an explicit true passes.
        assertTrue(browser.getBooleanExtra("for_user", false));
    }

    @Test
    public void giftListRefreshesAndOpensTheGame() throws Exception {
        Fragment page = openTab(11);
        View list = view(page, R.id.recyclerView);
        waitFor(() -> count(list) == 5);
        pull(page);
        // Still five rows after the pull, so a refresh replaces the rows rather than appending to
        // them.
        assertEquals(5, count(list));
        tapRow(list, 0);
        assertEquals("https://h5.site-one.example/play/101?tgid", nextActivity().getStringExtra("url"));
    }

    @Test
    public void emptyAndRefusedRankLists() {
        HappyMiniGameFragment page = (HappyMiniGameFragment) openTab(10);
        waitFor(() -> count(view(page, R.id.recyclerView)) == 5);
        // Rank "3" answers with no rows, which must show the empty background and hide the list.
        page.loadRankData("3");
        waitFor(() -> view(page, R.id.iv_empty_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(page, R.id.recyclerView).getVisibility());
        // An unknown rank id gets a toast naming it, e.g. "x" gives "没有该榜单：x".
        page.loadRankData("x");
        waitFor(() -> "没有该榜单：x".equals(toast()));
    }

    @Test
    public void brainListLoadsRefreshesAndOpensGameDetail() throws Exception {
        Fragment page = openTab(9);
        View list = view(page, R.id.recyclerView);
        waitFor(() -> count(list) == 5);
        pull(page);
        assertEquals(5, count(list));
        tapRow(list, 2);
        Fragment detail = top();
        assertEquals(GameDetailInfoFragment.class, detail.getClass());
        // Detail text loads after the fragment is pushed; the third row (index 2) is the game
        // titled 消消乐.
        waitFor(() -> "消消乐".equals(((TextView) view(detail, R.id.tv_title)).getText().toString()));
        assertEquals("消消乐：简单有趣的小游戏。", ((TextView) view(detail, R.id.tv_content)).getText().toString());
    }

    @Test
    public void gamePicturesOpenTheirBundledGames() {
        // games[tab - 1][i] names the asset folder for picture i on tab: tab 2, picture 0 gives
        // "njjzw".
        String[][] games = {{"jczp", "kxyx"}, {"njjzw", "ccdym"}};
        for (int tab = 1; tab <= 2; tab++) {
            Fragment page = openTab(tab);
            int[] pictures = {R.id.iv_img_1, R.id.iv_img_2};
            for (int i = 0; i < 2; i++) {
                view(page, pictures[i]).performClick();
                idle();
                assertEquals(BrowserH5GameFragment.class, top().getClass());
                WebView web = view(top(), R.id.web_view);
                assertEquals("file:///android_asset/bhwgame/" + games[tab - 1][i] + "/index.html", shadowOf(web).getLastLoadedUrl());
                assertTrue(web.getSettings().getJavaScriptEnabled());
                view(top(), R.id.iv_back).performClick();
                idle();
                // Back must reveal the same tab fragment instance, not a new one.
                assertEquals(page, top());
            }
        }
    }

    @Test
    public void signInRefusesAWrongPasswordAndKeepsTheUserAcrossStarts() throws Exception {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.name.setText("buyer");
        signIn.password.setText("wrong");
        // Calls the activity's signIn method directly instead of clicking a button.
        signIn.signIn();
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        signIn("seller");
        // The seller's login must survive restartUserManager, still carrying tgid "tg1001".
        restartUserManager();
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals("tg1001", UserManager.getInstance().getUserInfo().getTgid());
    }

    @Test
    public void browserShowsThePageAndClosesAUsersPageWhenNobodyIsSignedIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", GAME_2).putExtra("for_user", true);
        // With for_user true and nobody signed in, the activity is already finishing by the end of
        // setup.
        assertTrue(Robolectric.buildActivity(BrowserActivity.class, intent).setup().get().isFinishing());
        // putExtra on the same intent overwrites for_user, so only that flag differs from the
        // first launch.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent.putExtra("for_user", false)).setup().get();
        assertFalse(browser.isFinishing());
        assertEquals(GAME_2, shadowOf((WebView) browser.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
