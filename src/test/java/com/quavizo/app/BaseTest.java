/*
 * Checks that the shared row adapter picks a holder by each row's class. Also checks that pages
 * pushed over a tab come back off with the back key or with the page's back button.
 */
package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseRecyclerAdapter;
import com.quavizo.app.core.data.model.launch.MoYuInfo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.view.main.launch.bhw.BHWFeedBackFragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWUserMineFragment;
import com.quavizo.app.core.view.main.launch.bhw.holder.BHWZiXunItemHolder;

import org.junit.Test;

import java.util.Arrays;

public class BaseTest extends AppTest {
    @Test
    public void adapterPicksEachRowsHolderByItsClass() {
        Fragment page = openTab(3);
        RecyclerView list = view(page, R.id.recyclerView);
        // The tab's own rows are awaited first, so its request has finished before the rows are
        // replaced.
        waitFor(() -> count(list) == 8);
        BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) list.getAdapter();
        adapter.clear();
        adapter.addAll(Arrays.asList(new EmptyDataVo(), new MoYuInfo.DefInfo(), new NoMoreDataVo()));
        adapter.notifyDataSetChanged();
        // tapRow lays the list out, so holders exist for the three positions checked below.
        tapRow(list, 1);
        assertEquals("暂无数据", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof BHWZiXunItemHolder.ViewHolder);
        assertEquals("没有更多了", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        // A row whose class has no bound holder makes getItemViewType throw IllegalStateException
        // rather than pick a default.
        adapter.addAll(Arrays.asList("a row of no bound class"));
        assertThrows(IllegalStateException.class, () -> adapter.getItemViewType(3));
    }

    @Test
    public void pushedPageOpensOverItsOpenerAndGoesBack() {
        Fragment mine = openTab(4);
        view(mine, R.id.ll_feedback).performClick();
        idle();
        assertEquals(BHWFeedBackFragment.class, top().getClass());
        assertTrue(mine.isHidden());

        // Back on a pushed page pops it and shows the opener again, rather than closing the
        // activity.
        activity.onBackPressed();
        idle();
        assertEquals(mine, top());
        assertFalse(activity.isFinishing());

        view(mine, R.id.ll_feedback).performClick();
        idle();
        // The page's own back button pops it in the same way.
        view(top(), R.id.iv_back).performClick();
        idle();
        assertEquals(BHWUserMineFragment.class, top().getClass());

        // With only the tab's page left, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
