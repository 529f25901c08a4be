/*
 * Checks the video pages and their player, saving a picture from the detail page, the two profile
 * pages with their links and kept switch, and the feedback form. Links are read from the activity
 * that the page starts next, and dialogs are answered through their positive button.
 */
package com.quavizo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.main.launch.VideoDetailFragment;
import com.quavizo.app.core.view.main.launch.bhw.BHWFeedBackFragment;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiDetailFragment;
import com.quavizo.app.widget.SwitchView;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.jzvd.JzvdStd;

public class MediaAndProfileTest extends AppTest {
    private static final String SITE = "https://mobile.site-one.example/index.php/Index/view/?id=";

    /**
     * Link rows may start an intent that carries the address either as its data or as a url extra;
     * whichever one is present is returned.
     */
    private String nextUrl() {
        Intent intent = nextActivity();
        return intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("url");
    }

    @Test
    public void videoListComesFromItsDataFileAndATapSetsThePlayerUp() throws Exception {
        Fragment page = openTab(6);
        View list = view(page, R.id.recyclerView);
        // The count is checked with no wait, so the three rows are present as soon as the tab
        // opens, and a pull keeps them at three.
        assertEquals(3, count(list));
        pull(page);
        assertEquals(3, count(list));
        tapRow(list, 1);
        Fragment detail = top();
        assertEquals(VideoDetailFragment.class, detail.getClass());
        // Covers are read from the app's assets, not from the server.
        assertEquals("file:///android_asset/video/cover_2.png", detail.getArguments().getString("imgUrl"));
        JzvdStd player = view(detail, R.id.video_player);
        assertEquals("https://media.site-one.example/video/2.mp4", player.jzDataSource.getCurrentUrl());
        // Opening the detail page installs JZExoPlayer as the shared media engine.
        assertTrue(JZMediaManager.instance().jzMediaInterface instanceof JZExoPlayer);
        Jzvd.CLICK_QUIT_FULLSCREEN_TIME = 0; // a full screen left by another test just now holds off the release
        // Starting the video makes this view the current one in JzvdMgr.
        player.startVideo();
        assertEquals(player, JzvdMgr.getCurrentJzvd());
        // Leaving the detail page releases the player, so no view is current afterwards.
        view(detail, R.id.iv_back).performClick();
        idle();
        assertEquals(page, top());
        assertNull(JzvdMgr.getCurrentJzvd());
    }

    @Test
    public void thePlayerGoesFullScreenAndASecondVideoStartsAfterAFirst() {
        View list = view(openTab(6), R.id.recyclerView);
        tapRow(list, 0);
        JzvdStd first = view(top(), R.id.video_player);
        // Tapping start first brings up a confirmation dialog, and its positive button lets
        // playback begin.
        first.findViewById(cn.jzvd.R.id.start).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        first.findViewById(cn.jzvd.R.id.fullscreen).performClick();
        idle();
        // Going full screen adds a JzvdStd with the library's full-screen id to the activity.
        assertTrue(activity.findViewById(cn.jzvd.R.id.jz_fullscreen_id) instanceof JzvdStd);
        // backPress leaves full screen before the detail page is closed.
        Jzvd.backPress();
        view(top(), R.id.iv_back).performClick();
        idle();
        tapRow(list, 1);
        JzvdStd second = view(top(), R.id.video_player);
        // No dialog is answered this time, and the second view becomes the current one.
        second.findViewById(cn.jzvd.R.id.start).performClick();
        idle();
        assertEquals(second, JzvdMgr.getCurrentJzvd());
    }

    @Test
    public void pictureIsSavedToTheSharedPicturesOnYes() {
        // askToSave opens a detail page, taps its save button and answers yes in the confirmation
        // dialog.
        askToSave();
        assertEquals("是否要保存此图片到本地？", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        waitFor(() -> "图片保存成功".equals(toast()));
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // With the SDK left as it is, no permission is asked: the picture goes into MediaStore as
        // one insert, named img_ followed by digits and .jpg, under the Pictures folder.
        ContentValues saved = resolver.getInsertStatements().get(0).getContentValues();
        assertTrue(saved.getAsString(MediaStore.Images.Media.DISPLAY_NAME).matches("img_\\d+\\.jpg"));
        assertEquals("Pictures", saved.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
    }

    private void askToSave() {
        openTab(0);
        ((BaseFragment<?>) top()).startFragment(MoyuBiZiDetailFragment.newInstance(server.url() + "img/p_301_1_big.png"));
        idle();
        view(top(), R.id.tv_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void aSaveGoesOnWhenThePageIsLeftAndBelowAndroid10OnceStorageIsGranted() {
        askToSave();
        // Leaving the page right after answering yes does not stop the save, and its toast still
        // arrives.
        view(top(), R.id.iv_back).performClick();
        waitFor(() -> "图片保存成功".equals(toast()));

        // The toast record is cleared, so the second wait needs a new success toast.
        ShadowToast.reset();
        int sdk = Build.VERSION.SDK_INT;
        // Below Android 10, the save first asks for permission to write storage. SDK_INT is set to
        // 28 for this part and restored in finally, because the static field is shared with later
        // tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            askToSave();
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
            // Granting the permission through the activity's result callback lets the save go on.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            waitFor(() -> "图片保存成功".equals(toast()));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void bhwMineRowsOpenTheirPagesAndTheSwitchIsKept() throws Exception {
        Fragment mine = openTab(4);
        assertEquals("鄂ICP备0000000000号-1", ((TextView) view(mine, R.id.tv_record)).getText().toString());
        view(mine, R.id.ll_record).performClick();
        assertEquals("https://beian.miit.gov.cn/", nextUrl());
        // The agreement rows open site pages by fixed ids.
        view(mine, R.id.tv_user_agreement).performClick();
        assertEquals(SITE + "100000011", nextUrl());
        view(mine, R.id.tv_privacy_agreement).performClick();
        assertEquals(SITE + "100000012", nextUrl());
        pull(mine);

        // The switch starts opened. A tap goes through its listener, which turns it off and shows
        // a toast.
        SwitchView personalized = view(mine, R.id.switch_view_gxh);
        assertTrue(personalized.isOpened());
        personalized.performClick();
        assertFalse(personalized.isOpened());
        assertEquals("个性化推荐已关闭", toast());
        // After going to another tab and back, the switch still shows off, and a tap turns it on
        // again.
        openTab(0);
        SwitchView again = view(openTab(4), R.id.switch_view_gxh);
        assertFalse(again.isOpened());
        again.performClick();
        assertTrue(again.isOpened());
        assertEquals("个性化推荐已开启", toast());
    }

    @Test
    public void template1RowsOpenTheirPagesAndTheSwitchIsKept() throws Exception {
        Fragment mine = openTab(8);
        view(mine, R.id.ll_about_us).performClick();
        assertEquals("https://mobile.site-one.example/index.php/Index/view/?id=103330", nextUrl());
        view(mine, R.id.tv_anti_addiction).performClick();
        assertEquals("https://mobile.site-two.example/index.php/Index/view/?id=100000013", nextUrl());
        view(mine, R.id.ll_record).performClick();
        assertEquals("https://beian.miit.gov.cn/", nextUrl());
        view(mine, R.id.ll_kefu).performClick();
        assertEquals("https://work.weixin.qq.com/kfid/YOUR_KFID", nextUrl());
        pull(mine);

        ((SwitchView) view(mine, R.id.switch_view_gxh)).performClick();
        assertEquals("个性化推荐已关闭", toast());
        openTab(0);
        Fragment restarted = openTab(8);
        assertFalse(((SwitchView) view(restarted, R.id.switch_view_gxh)).isOpened());

        // This page's feedback row opens the same feedback page as the other profile page.
        view(restarted, R.id.ll_feedback).performClick();
        idle();
        assertEquals(BHWFeedBackFragment.class, top().getClass());
    }

    @Test
    public void feedbackRefusesShortTextAndNoContactThenThanksAndClears() {
        view(openTab(4), R.id.ll_feedback).performClick();
        idle();
        Fragment page = top();
        EditText feedback = view(page, R.id.et_user_feedback);
        EditText phone = view(page, R.id.tv_input_phone);
        View submit = view(page, R.id.tv_btn);
        // Fourteen characters counting the spaces, or eight without them, are refused as too
        // short.
        feedback.setText("   太短了，再说说吧   ");
        submit.performClick();
        assertEquals("亲，能否说的再详细一点呢~（≥15字）", toast());
        // Nineteen characters pass the length check, and the missing contact is reported next.
        feedback.setText("页面加载很慢，希望可以优化一下加载速度");
        submit.performClick();
        assertEquals("请输入您的联系方式", toast());
        phone.setText("13800000000");
        submit.performClick();
        assertEquals("提交成功，感谢您的宝贵建议~", toast());
        // A successful submit clears both fields.
        assertEquals("", feedback.getText().toString());
        assertEquals("", phone.getText().toString());
    }
}
