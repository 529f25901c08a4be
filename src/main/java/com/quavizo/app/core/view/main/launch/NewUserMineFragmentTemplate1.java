/*
 * Builds the user page: on the first lazy init it binds its views, attaches a handler to each row,
 * and restores the personalized-recommendation switch from preferences. Rows open a fixed page in
 * the in-app BrowserActivity, hand a link to an outside app through an ACTION_VIEW intent, or push
 * the feedback fragment. The switch state is kept only in the preference store named
 * SP_COMMON_NAME, under the key personalized_recommendation_switch. That key is read once at setup
 * and written on every toggle. Pull-to-refresh reloads nothing and only ends the spinner.
 */
package com.quavizo.app.core.view.main.launch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.launch.bhw.BHWFeedBackFragment;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.widget.SwitchView;

import prefs.PreferenceUtils;

import utils.ToastUtils;

public class NewUserMineFragmentTemplate1 extends BaseFragment<UserViewModel> implements View.OnClickListener {

    // ========== 视图组件 ==========
    private ImageView headImage;
    private TextView nickNameText;
    private TextView userNameText;
    private LinearLayout transactionRecordLayout;
    
    private TextView wxButton;
    private TextView qqButton;
    private TextView copyGzhButton;
    
    private TextView recordText;
    private LinearLayout recordLayout;
    /**
     * Read by onRefresh as well as initViews, which is why onRefresh checks it for null.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout bindPhoneLayout, modifyLayout, checkUpdateLayout;
    private TextView bindPhoneText;
    /**
     * Its opened state is kept equal to the stored preference by the listener set in initViews.
     */
    private SwitchView personalizedSwitch;
    
    // ========== 生命周期方法 ==========
    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_mine_template_1;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        enableCache();
        setStatusBar(0xCCCCCC);
        // Every view field is set inside initViews, so no handler or field may be used before this
        // lazy callback has run.
        initViews();
    }

    @Override
    public Object getToolbarTitle() {
        return "";
    }
    
    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }
    
    // ========== 初始化方法 ==========
    
    
    /**
     * 初始化所有视图
     */
    private void initViews() {
        // 绑定视图
        headImage = findViewById(R.id.iv_user_mine_template_1_head);
        nickNameText = findViewById(R.id.tv_user_mine_template_1_nick_name);
        userNameText = findViewById(R.id.tv_user_mine_template_1_user_name);
        transactionRecordLayout = findViewById(R.id.iv_user_mine_template_1_transaction_record);
        
        wxButton = findViewById(R.id.tv_user_mine_template_1_wx_btn);
        qqButton = findViewById(R.id.tv_user_mine_template_1_qq_btn);
        copyGzhButton = findViewById(R.id.tv_user_mine_template_1_copy_gzh_btn);

        bindPhoneLayout = findViewById(R.id.ll_bind_phone);
        modifyLayout = findViewById(R.id.ll_modify);
        checkUpdateLayout = findViewById(R.id.ll_check_update);
        bindPhoneText = findViewById(R.id.tv_bind_phone);
        recordText = findViewById(R.id.tv_record);
        recordLayout = findViewById(R.id.ll_record);
        personalizedSwitch = findViewById(R.id.switch_view_gxh);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        // While a refresh runs, the spinner cycles through these five colors in the order given.
        swipeRefreshLayout.setColorSchemeResources(
                R.color.color_3478f6,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light
        );

        // The listener is attached before visibility is decided; a row set to GONE receives no
        // taps, so this is harmless either way.
        recordLayout.setOnClickListener(this::onIcpClick);
        // The test is on a literal, so the row is shown with that text unless the literal itself
        // is made empty.
        if (TextUtils.isEmpty("鄂ICP备00000000号-1")){
            recordLayout.setVisibility(View.GONE);
        }else {
            recordLayout.setVisibility(View.VISIBLE);
            recordText.setText("鄂ICP备00000000号-1");
        }


        findViewById(R.id.ll_about_us).setOnClickListener(this::onAboutUsClick);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this::onUserAgreementClick);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this::onPrivacyAgreementClick);
        findViewById(R.id.tv_anti_addiction).setOnClickListener(this::onAntiAddictionClick);
        // A pull calls onRefresh, which only stops the spinner again.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        // 个性化推荐开关初始化（默认开启）
        PreferenceUtils spManager = new PreferenceUtils("SP_COMMON_NAME");
        // A missing key reads as true, so on a first launch the switch appears on.
        boolean isPersonalized = spManager.getBoolean("personalized_recommendation_switch", true); // 默认true（开启）
        personalizedSwitch.setOpened(isPersonalized);
        // Each callback writes the preference first and then sets the switch explicitly, so what
        // is shown always follows what was stored.
        personalizedSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // 开启：记录状态
                spManager.putBoolean("personalized_recommendation_switch", true);
                view.setOpened(true);
                ToastUtils.show("个性化推荐已开启");
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // 关闭：记录状态
                spManager.putBoolean("personalized_recommendation_switch", false);
                view.setOpened(false);
                ToastUtils.show("个性化推荐已关闭");
            }
        });
        
        // 意见反馈/客服
        findViewById(R.id.ll_feedback).setOnClickListener(this::onFeedbackClick);
        findViewById(R.id.ll_kefu).setOnClickListener(this::onKefuClick);
    }

    /**
     * Required by View.OnClickListener; every listener in this class is set as a method reference,
     * so nothing routes clicks here.
     */
    @Override
    public void onClick(View v) {

    }

    /* ---------------ICP备案号--------------- */

    private void onIcpClick(View v) {
        // Opens the record's lookup page in the in-app browser, as the about-us row does with its
        // own page.
        BrowserActivity.start(_mActivity, "https://beian.miit.gov.cn/");
    }

    /*------------关于我们--------------*/

    private void onAboutUsClick(View v) {
        BrowserActivity.start(_mActivity, "https://mobile.site-one.example/index.php/Index/view/?id=103330");

    }

    /*------------用户协议--------------*/

    private void onUserAgreementClick(View v) {
        openUserAgreement();

    }

    /*------------隐私协议--------------*/

    private void onPrivacyAgreementClick(View v) {
        openPrivacyAgreement();
    }

    /*------------防沉迷系统--------------*/
    private void onAntiAddictionClick(View v) {
        // Passes false as a third argument, which the record and about-us rows leave out.
        BrowserActivity.start(_mActivity, "https://mobile.site-two.example/index.php/Index/view/?id=100000013", false);
    }

    private void onKefuClick(View v) {
        // Unlike the other rows, this link goes to an outside app through openUrl, not to the
        // in-app browser.
        openUrl("https://work.weixin.qq.com/kfid/YOUR_KFID");
    }

    /**
     * Builds an implicit ACTION_VIEW intent for the parsed link; if no installed app can handle
     * it, startActivity throws ActivityNotFoundException, which nothing here catches.
     */
    private void openUrl(String urlAddress) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlAddress));
        startActivity(intent);
    }

    /*------------意见反馈--------------*/
    private void onFeedbackClick(View v) {
        // Pushed on this fragment's stack, so the feedback page's back button pops back to this
        // page.
        startFragment(BHWFeedBackFragment.newInstance());
    }

    /**
     * 如果正在刷新，则取消刷新状态
     */
    private void onRefresh() {
        // Ending the refresh at once means a pull shows the spinner only briefly and loads nothing
        // new.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 用于创建该Fragment的实例的静态方法
     *
     * @return NewUserMineFragmentTemplate1实例
     */
    public static NewUserMineFragmentTemplate1 newInstance() {
        NewUserMineFragmentTemplate1 fragment = new NewUserMineFragmentTemplate1();
        // An empty bundle is still set, so getArguments returns non-null for any code that reads
        // it.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


}
