/*
 * Checks the market-data pages against the test server: the home list and top grid, a category
 * page, empty and unknown ids, a failed request, and the tabbed home with its category list. Rows
 * open either a detail page pushed over the current one or a browser activity with a redirect
 * address.
 */
package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aishang.sy.R;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.launch.bhw.BHWHomeFragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWHomeTopChildFragment;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiDetailFragment;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiHomeFragment;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiListFragment;

import org.junit.Test;

public class MarketDataPagesTest extends AppTest {
    /**
     * Browser rows are expected to open this prefix followed by the row's id.
     */
    private static final String REDIRECT = "https://mobile.site-one.example/index.php/Index/view/?id=";

    @Test
    public void bhwHomeShowsBothBlocksAndOpensTheirPages() throws Exception {
        Fragment home = openTab(0);
        View list = view(home, R.id.recyclerView);
        View top = view(home, R.id.recyclerView_top);
        // Each list holds one extra leading row before its data rows, so five data rows count as
        // six; the top grid has no such row.
        waitFor(() -> count(list) == 1 + 5 && count(top) == 4);

        pull(home);
        assertEquals(1 + 5, count(list));

        // Position 1 + 1 is the second data row, just past the leading row.
        tapRow(list, 1 + 1);
        assertEquals(MoyuBiZiDetailFragment.class, top().getClass());
        // The detail page receives the big image path resolved against the test server's base
        // address.
        assertEquals("{host}img/rec_2_big.png".replace("{host}", server.url()), top().getArguments().getString("detailImg"));
        ((MoyuBiZiDetailFragment) top()).pop();
        idle();
        assertEquals(home, top());

        tapRow(top, 0);
        assertEquals(BHWHomeTopChildFragment.class, top().getClass());
        assertEquals("301", top().getArguments().getString("marketDataId"));
    }

    @Test
    public void topChildShowsHeaderGridAndList() throws Exception {
        openTab(0);
        BHWHomeTopChildFragment child = BHWHomeTopChildFragment.newInstance("302", "益智");
        ((BHWHomeFragment) top()).startFragment(child);
        idle();
        View list = view(child, R.id.recyclerView);
        View grid = view(child, R.id.recyclerView_top);
        waitFor(() -> count(list) == 1 + 3 && count(grid) == 4);
        assertEquals("益智", ((TextView) view(child, R.id.tv_top_name)).getText().toString());
        assertEquals("益智类精选好游戏", ((TextView) view(child, R.id.tv_top_hint)).getText().toString());

        // The third data row of category 302 opens the browser with redirect id 3023.
        tapRow(list, 1 + 2);
        Intent browser = nextActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(REDIRECT + "3023", browser.getStringExtra("url"));

        tapRow(grid, 3);
        assertEquals(MoyuBiZiDetailFragment.class, top().getClass());
        view(top(), R.id.iv_back).performClick();
        idle();
        view(child, R.id.iv_back).performClick();
        idle();
        assertEquals(BHWHomeFragment.class, top().getClass());
    }

    @Test
    public void emptyListShowsEmptyViewAndBadIdAToast() {
        openTab(0);
        BHWHomeTopChildFragment child = BHWHomeTopChildFragment.newInstance("304", "棋牌");
        ((BHWHomeFragment) top()).startFragment(child);
        idle();
        // Category 304 has no rows. The empty background is shown while the list view stays
        // visible, and the grid is still filled.
        waitFor(() -> view(child, R.id.iv_empty_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(child, R.id.recyclerView).getVisibility());
        assertEquals("棋牌", ((TextView) view(child, R.id.tv_top_name)).getText().toString());
        assertEquals(4, count(view(child, R.id.recyclerView_top)));

        // An id the server does not know ends in a toast that names that id.
        child.loadData("999");
        waitFor(() -> "没有找到数据：999".equals(toast()));
    }

    @Test
    public void ziXunListShowsFourColumnsAndOpensRedirects() throws Exception {
        Fragment page = openTab(3);
        View list = view(page, R.id.recyclerView);
        waitFor(() -> count(list) == 8);
        pull(page);
        assertEquals(8, count(list));
        // The first row opens the browser with redirect id 91.
        tapRow(list, 0);
        assertEquals(REDIRECT + "91", nextActivity().getStringExtra("url"));
    }

    @Test
    public void failedRequestEndsInItsMessageAndStopsTheSpinner() throws Exception {
        Fragment page = openTab(3);
        waitFor(() -> count(view(page, R.id.recyclerView)) == 8);
        // With the server stopped, the refresh request fails. pull returns only once the spinner
        // has stopped, so the failure path must clear it.
        server.stop();
        pull(page);
        assertTrue(toast().startsWith("网络请求失败"));
    }

    @Test
    public void moyuHomeSwitchesTabsRefreshesAndOpensPages() throws Exception {
        Fragment home = openTab(5);
        View list = view(home, R.id.recyclerView);
        View top = view(home, R.id.recyclerView_top);
        // The tab selected at start shows four data rows after the leading row.
        waitFor(() -> count(list) == 1 + 4 && count(top) == 4);

        // Picking the other tab reloads the list with that tab's three rows and moves the check
        // mark to it.
        view(home, R.id.tab_bizi_kh).performClick();
        waitFor(() -> count(list) == 1 + 3);
        assertTrue(((android.widget.CheckedTextView) view(home, R.id.tab_bizi_kh)).isChecked());
        assertFalse(((android.widget.CheckedTextView) view(home, R.id.tab_bizi_fj)).isChecked());
        pull(home);
        assertEquals(1 + 3, count(list));
        ((MoyuBiZiHomeFragment) home).loadListData("155");
        waitFor(() -> view(home, R.id.iv_empty_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, count(list));
        view(home, R.id.tab_bizi_kh).performClick();
        waitFor(() -> count(list) == 1 + 3);

        tapRow(list, 1);
        assertEquals(MoyuBiZiDetailFragment.class, top().getClass());
        ((MoyuBiZiDetailFragment) top()).pop();
        idle();

        // The third grid cell opens a category list page titled with that cell's name, and that
        // page's own rows open the detail page.
        tapRow(top, 2);
        Fragment category = top();
        assertEquals(MoyuBiZiListFragment.class, category.getClass());
        assertEquals("建筑", ((TextView) view(category, R.id.tv_toolbar_title)).getText().toString());
        waitFor(() -> count(view(category, R.id.recyclerView)) == 3);
        tapRow(view(category, R.id.recyclerView), 0);
        assertEquals(MoyuBiZiDetailFragment.class, top().getClass());
    }
}
