/*
 * Robolectric tests of the account-trade pages: the trade home list, a good's detail page, and the
 * buy, bargain, collect, take-down, edit and re-price flows started from that page. Goods are
 * picked by gid strings whose status, price and owner come from the test data. For the signed-in
 * seller, gids 1 and 5 to 10 each map to one listing status. Most tests sign in, open a detail
 * with openGood, click a view, and let the looper run with idle or waitFor. They then check texts,
 * toasts, the top fragment or the next started activity, and reflection reaches private fields
 * such as popupDialog.
 */
package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.game.GameDetailInfoFragment;
import com.quavizo.app.core.view.main.launch.TransactionGoodDetailFragment2;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiDetailFragment;
import com.quavizo.app.core.view.transaction.TransactionMainFragment1;
import com.quavizo.app.core.view.transaction.TransactionSellFragment;
import com.quavizo.app.core.view.transaction.TransactionSpecificationFragment;
import com.quavizo.app.core.view.transaction.buy.TransactionBuyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stub.billing.Billing;
import stub.signin.SignInActivity;

public class TradeTest extends AppTest {

    /** Opens a good's detail page over the trade home, and waits for its detail. */
    private Fragment openGood(String gid) {
        // Tab 7 must be open first so that top() is the trade home, a BaseFragment that can push
        // the detail page.
        openTab(7);
        TransactionGoodDetailFragment2 page = TransactionGoodDetailFragment2.newInstance(gid, "11");
        ((BaseFragment<?>) top()).startFragment(page);
        // A non-empty price is the sign that the detail reply has been applied to the page.
        waitFor(() -> text(page, R.id.tv_good_price).length() > 0);
        return page;
    }

    /**
     * Throws ClassCastException if id names a view that is not a TextView.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) view(page, id)).getText().toString();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    private static boolean shown(Fragment page, int id) {
        return view(page, id).getVisibility() == View.VISIBLE;
    }

    /**
     * getDeclaredField looks only at the runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Clicks OK on the latest dialog Robolectric recorded, then runs the looper so the confirmed
     * request can start.
     */
    private void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search in child order that returns the first EditText found, or null if the tree
     * has none; it reaches the re-price dialog's input through its decor view.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tradeHomeListsGoodsAndADetailShowsItsGoodAndRelatedGoods() {
        Fragment home = openTab(7);
        View list = view(home, R.id.recyclerView);
        waitFor(() -> count(list) == 5);
        tapRow(list, 0);
        Fragment page = top();
        assertEquals(TransactionGoodDetailFragment2.class, page.getClass());
        // The related-goods list holds two rows, and the detail fields below are checked once it
        // has filled.
        waitFor(() -> count(view(page, R.id.more_recycler)) == 2);
        assertEquals("商品详情", text(page, R.id.tv_toolbar_title));
        assertEquals("【仙侠传满级号1】", text(page, R.id.tv_good_title));
        assertEquals("300", text(page, R.id.tv_good_price));
        assertEquals("小号-xh1", text(page, R.id.tv_xh_account));
        assertEquals("(2)", text(page, R.id.tv_tv_game_name_3));
        // The total of 5000 is shown with two decimals plus the all-servers suffix.
        assertEquals("￥ 5000.00（全区服总金额）", text(page, R.id.tv_pay_game_total));
        assertEquals(" • 1200人在玩", text(page, R.id.tv_play_count));
        assertEquals("立即购买", text(page, R.id.btn_buy_good));
        assertEquals("收藏", text(page, R.id.tv_collection));
        // Signed out, the secondary password stays hidden behind this text; the seller sees "pw"
        // plus the gid.
        assertEquals("购买后查看", text(page, R.id.tv_secondary_password));
        assertTrue(shown(page, R.id.btn_dicker_good));
        assertEquals(2, count(view(page, R.id.recyclerView_iv)));

        // A related row opens another detail page on top, whose price 88 marks it as loaded.
        tapRow(view(page, R.id.more_recycler), 1);
        Fragment related = top();
        waitFor(() -> "88".equals(text(related, R.id.tv_good_price)));

        // The game block opens that game's trade list, titled with the game's name, holding three
        // goods.
        view(related, R.id.ll_more_game).performClick();
        idle();
        Fragment game = top();
        assertEquals(TransactionMainFragment1.class, game.getClass());
        assertEquals("仙侠传", text(game, R.id.tv_toolbar_title));
        waitFor(() -> count(view(game, R.id.recyclerView)) == 3);
        tapRow(view(game, R.id.recyclerView), 1);
        waitFor(() -> "120".equals(text(top(), R.id.tv_good_price)));
    }

    @Test
    public void backOnTheDetailBarShowsTheTradeHomeAgain() {
        Fragment home = openTab(7);
        View list = view(home, R.id.recyclerView);
        waitFor(() -> count(list) == 5);
        tapRow(list, 0);
        view(top(), R.id.iv_back).performClick();
        idle();
        // Back on the detail bar must reveal the same home fragment instance.
        assertEquals(home, top());
    }

    @Test
    public void repliesToADetailPageThatIsGoneAreDropped() throws Exception {
        openTab(7);
        ((BaseFragment<?>) top()).startFragment(TransactionGoodDetailFragment2.newInstance("1", "11"));
        openTab(0);
        // Twenty-five rounds of a 20 ms sleep plus idle give the pending detail reply about half a
        // second of real time to arrive after the page is gone. The test passes only if nothing
        // throws and the home tab stays on top.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals("BHWHomeFragment", top().getClass().getSimpleName());
    }

    @Test
    public void sellerSeesEachStatusWithItsActions() {
        signIn("seller");
        // Each row holds the gid, the expected status, the label of action 1 (null when hidden)
        // and the label of action 2 (null when hidden). For example, {"6","审核中",null,null} is a
        // listing under review with neither action shown.
        String[][] cases = {{"5", "待审核", "修改", "下架"}, {"6", "审核中", null, null}, {"7", "审核未通过", "修改", null},
                {"8", "已下架", "修改", null}, {"9", "已出售", null, null}, {"1", "出售中", "改价", "下架"},
                {"10", "该游戏暂不支持账号交易", null, "下架"}};
        for (String[] c : cases) {
            Fragment page = openGood(c[0]);
            assertEquals(c[1], text(page, R.id.tv_good_status));
            assertEquals(c[2] != null, shown(page, R.id.tv_btn_action_1));
            assertEquals(c[3] != null, shown(page, R.id.tv_btn_action_2));
            if (c[2] != null) {
                assertEquals(c[2], text(page, R.id.tv_btn_action_1));
            }
            if (c[3] != null) {
                assertEquals(c[3], text(page, R.id.tv_btn_action_2));
            }
            // The seller never gets the buy button on a listing in any of these statuses.
            assertFalse(shown(page, R.id.fl_btn_buy_good));
            // The seller sees the stored secondary password: gid "5" gives "pw5".
            assertEquals("pw" + c[0], text(page, R.id.tv_secondary_password));
        }
        Fragment refused = openGood("7");
        // The refusal reason sits in the status frame's explanation view.
        assertEquals("截图与描述不符", ((TextView) view(refused, R.id.fl_good_status).findViewById(R.id.tv_explain)).getText().toString());
        view(refused, R.id.tv_good_status).performClick();
        idle();
        assertEquals(TransactionSpecificationFragment.class, top().getClass());
    }

    @Test
    public void unpaidPaymentLeavesTheOrderOpenAndAPaidOneBuysTheGood() {
        signIn("buyer");
        Fragment page = openGood("2");
        view(page, R.id.btn_buy_good).performClick();
        idle();
        Fragment buy = top();
        assertEquals(TransactionBuyFragment.class, buy.getClass());
        view(buy, R.id.tv_btn).performClick();
        // Payment is reported as unpaid at this point, so the buy page stays open with this toast.
        waitFor(() -> "支付未完成".equals(toast()));
        view(buy, R.id.iv_back).performClick();
        // Leaving the buy page without paying reloads the detail as an open order whose first
        // action is pay now.
        waitFor(() -> "交易中".equals(text(page, R.id.tv_good_status)));
        assertEquals("立即付款", text(page, R.id.tv_btn_action_1));

        // From here the billing stub reports a completed payment.
        Billing.setPaidForTest(true);
        view(page, R.id.tv_btn_action_1).performClick();
        idle();
        view(top(), R.id.tv_btn).performClick();
        waitFor(() -> "已购买".equals(text(page, R.id.tv_good_status)));
        // After payment the buy page is popped, leaving the detail on top with the password
        // revealed.
        assertEquals(page, top());
        assertEquals("pw2", text(page, R.id.tv_secondary_password));
    }

    @Test
    public void collectTogglesForTheUser() {
        signIn("buyer");
        Fragment page = openGood("1");
        view(page, R.id.tv_collection).performClick();
        waitFor(() -> "已收藏".equals(text(page, R.id.tv_collection)));
        assertEquals("收藏成功", toast());
        view(page, R.id.tv_collection).performClick();
        waitFor(() -> "收藏".equals(text(page, R.id.tv_collection)));
        assertEquals("已取消收藏", toast());
    }

    @Test
    public void bargainRefusesEmptyLowAndFullPricesAndSendsTheRest() throws Exception {
        signIn("buyer");
        Fragment page = openGood("3");
        view(page, R.id.btn_dicker_good).performClick();
        idle();
        // Reads the page's popupDialog field, then that object's private window field, to reach
        // the PopupWindow.
        PopupWindow popup = (PopupWindow) field(field(page, "popupDialog"), "window");
        View pop = popup.getContentView();
        EditText price = pop.findViewById(R.id.et_new_price);
        // Each refused price is checked right after the click, with no waitFor, so these checks
        // run before any request. The cases are empty input, "5" (below the 6 yuan minimum) and
        // "88" (the over-original-price message).
        String[][] refused = {{"", "请填写期望金额!"}, {"5", "不可低于6元!"}, {"88", "超过原价，请直接购买!"}};
        for (String[] r : refused) {
            price.setText(r[0]);
            pop.findViewById(R.id.tv_do).performClick();
            assertEquals(r[1], toast());
        }
        price.setText("60");
        pop.findViewById(R.id.tv_do).performClick();
        waitFor(() -> "还价已提交，等待卖家回复".equals(toast()));
        // A sent bargain also leaves the good collected, and the popup closes.
        assertEquals("已收藏", text(page, R.id.tv_collection));
        assertFalse(popup.isShowing());
    }

    @Test
    public void signedOutActionsOpenSignIn() {
        Fragment page = openGood("1");
        for (int id : new int[]{R.id.btn_buy_good, R.id.tv_collection, R.id.btn_dicker_good}) {
            view(page, id).performClick();
            idle();
            // Each signed-out action starts SignInActivity and leaves the detail page where it
            // was.
            assertEquals(SignInActivity.class.getName(), nextActivity().getComponent().getClassName());
        }
        assertEquals(page, top());
    }

    @Test
    public void sellerTakesDownAndWithdrawsListings() {
        signIn("seller");
        Fragment waiting = openGood("5");
        // For the pending listing, action 2 is take-down, behind a confirmation dialog.
        view(waiting, R.id.tv_btn_action_2).performClick();
        confirm();
        waitFor(() -> "已下架".equals(text(waiting, R.id.tv_good_status)));
        assertEquals("下架成功", toast());

        Fragment onSale = openGood("1");
        view(onSale, R.id.tv_btn_action_2).performClick();
        confirm();
        waitFor(() -> "已下架".equals(text(onSale, R.id.tv_good_status)));
    }

    @Test
    public void editedListingGoesBackToReviewAndItsResultReloadsTheDetail() {
        signIn("seller");
        Fragment page = openGood("8");
        view(page, R.id.tv_btn_action_1).performClick();
        idle();
        Fragment edit = top();
        assertEquals(TransactionSellFragment.class, edit.getClass());
        // The edit page is prefilled from gid 8, whose price is 180.
        waitFor(() -> "180".equals(((EditText) view(edit, R.id.et_price)).getText().toString()));
        ((EditText) view(edit, R.id.et_title)).setText("满级号新版");
        view(edit, R.id.tv_btn).performClick();
        // Submitting hands a result back to the detail, which reloads as pending review with the
        // new title in 【】.
        waitFor(() -> "待审核".equals(text(page, R.id.tv_good_status)));
        assertEquals("【满级号新版】", text(page, R.id.tv_good_title));
        assertEquals(page, top());
    }

    @Test
    public void sellerChangesThePrice() {
        signIn("seller");
        Fragment page = openGood("2");
        view(page, R.id.tv_btn_action_1).performClick();
        idle();
        // The re-price dialog's input is found through its decor view.
        firstEditText(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).setText("100");
        confirm();
        waitFor(() -> "100".equals(text(page, R.id.tv_good_price)));
        assertEquals("改价成功", toast());
    }

    @Test
    public void shareServicePayTotalScreenshotAndGameIcon() throws Exception {
        Fragment page = openGood("1");
        view(page, R.id.iv_search).performClick();
        Intent share = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the text intent, whose text must end with the good's mobile link for
        // gid 1.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith("https://mobile.site-one.example/trade/1"));

        view(page, R.id.tv_kefu).performClick();
        assertEquals(Intent.ACTION_VIEW, nextActivity().getAction());

        view(page, R.id.iv_pay_game_total).performClick();
        // A signed-out tap on the pay total builds no popup, so the field stays null.
        assertNull(field(page, "popupDialog"));

        tapRow(view(page, R.id.recyclerView_iv), 1);
        assertEquals(MoyuBiZiDetailFragment.class, top().getClass());
        // Screenshot row 1 of good 1 passes its mock-server URL, shot_1_2.png, to the picture
        // page.
        assertEquals(server.url() + "img/shot_1_2.png", top().getArguments().getString("detailImg"));
        view(top(), R.id.iv_back).performClick();
        idle();

        view(page, R.id.iv_game_image).performClick();
        idle();
        Fragment game = top();
        assertEquals(GameDetailInfoFragment.class, game.getClass());
        waitFor(() -> "仙侠传".equals(text(game, R.id.tv_title)));
    }
}
