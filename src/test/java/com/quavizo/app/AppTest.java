package com.quavizo.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

import account.UserManager;
import stub.billing.Billing;
import stub.server.StandInServer;
import stub.signin.SignInActivity;

/**
 * Base of the tests: a fresh server stand-in for each test, MainActivity started on it, and waits
 * for what the background requests bring to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh server, and its address is handed to the app through the
        // server.url property.
        server = StandInServer.start(0);
        System.setProperty("server.url", server.url());
        // This stops a user signed in by one test from carrying into the next.
        restartUserManager();
        Billing.setPaidForTest(false);
    }

    /** Drops the signed-in user held in memory, as a restart of the app does. */
    protected static void restartUserManager() throws Exception {
        // UserManager's static field named instance is cleared by reflection. Renaming that field
        // breaks every test.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop();
        // This clears Glide's singleton so the next test starts with a fresh one.
        Glide.tearDown();
    }

    /** Starts the app and opens the tab at index. */
    protected Fragment openTab(int index) {
        // One activity per test. Later calls only switch tabs.
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((ViewGroup) activity.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        idle();
        return top();
    }

    /** The page on top of the container. */
    protected Fragment top() {
        Fragment top = null;
        // The last visible fragment in the manager's list wins. This returns null if every
        // fragment is hidden.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                top = fragment;
            }
        }
        return top;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds, for five seconds at most. */
    protected void waitFor(BooleanSupplier condition) {
        // Each round idles the main looper so results posted from background threads get run. The
        // condition is checked at least once before the deadline can fail the test.
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Fragment page, int id) {
        // The cast is unchecked, so a wrong target type fails at the caller's assignment.
        return (T) page.getView().findViewById(id);
    }

    /** Pulls the list down, as a finger would, and waits until the spinner stops. */
    protected void pull(Fragment page) throws Exception {
        SwipeRefreshLayout layout = view(page, R.id.swipe_refresh_layout);
        // setRefreshing alone never calls the refresh listener, so the private mListener is
        // fetched and called as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first so that the wait below can see it stop.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        waitFor(() -> !layout.isRefreshing());
    }

    protected Intent nextActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Signs the user in through the sign-in stand-in, as the app's pages open it. */
    protected void signIn(String name) {
        SignInActivity page = Robolectric.buildActivity(SignInActivity.class).setup().get();
        page.name.setText(name);
        page.password.setText("123456");
        // Every test user signs in with this same password.
        page.signIn();
        waitFor(() -> UserManager.getInstance().isLoggedIn());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static int count(View recyclerView) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) recyclerView).getAdapter();
        // This returns 0 while no adapter is set yet.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays a list out and taps its row at position. */
    protected void tapRow(View recyclerView, int position) {
        RecyclerView list = (RecyclerView) recyclerView;
        // Robolectric lays nothing out by itself. A 1080x20000 px area attaches enough rows for
        // findViewHolderForAdapterPosition to find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }
}
