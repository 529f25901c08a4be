/*
 * Builds the "mine" screen, a settings-style page. It holds a filing record row that opens a fixed
 * web page, user and privacy agreement links, a feedback entry, and a personalized-recommendation
 * switch whose state is kept in the SP_COMMON_NAME preferences. initViews shows the content and
 * sets the status bar, then calls initView, which finds every view and wires each listener. The
 * screen requests no data, so a pull to refresh only stops the spinner.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.vm.user.UserViewModel;
import com.quavizo.app.widget.SwitchView;

import prefs.PreferenceUtils;

import utils.ToastUtils;

/**
 * 描述: 我的 Fragment
 */
public class BHWUserMineFragment extends BaseFragment<UserViewModel> implements View.OnClickListener{
    /**
     * This row shows the filing record text, and tapping it opens a fixed page in BrowserActivity.
     */
    private LinearLayout recordLayout;
    private TextView recordView;
    /**
     * Mirrors the bhw_personalized_recommendation_switch preference.
     */
    private  SwitchView personalizedSwitch;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        recordLayout = findViewById(R.id.ll_record);
        recordView = findViewById(R.id.tv_record);
        personalizedSwitch = findViewById(R.id.switch_view_gxh);
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.color_3478f6, android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // A tap on the record row goes to onBeianClick.
        recordLayout.setOnClickListener(this::onBeianClick);


        if (TextUtils.isEmpty("鄂ICP备0000000000号-1")) {
            recordLayout.setVisibility(View.GONE);
        } else {
            recordLayout.setVisibility(View.VISIBLE);
            recordView.setText("鄂ICP备0000000000号-1");

        }

        // The agreement links delegate to openUserAgreement and openPrivacyAgreement, which are
        // inherited rather than defined here.
        findViewById(R.id.tv_user_agreement).setOnClickListener(this::onUserAgreementClick);
        findViewById(R.id.tv_privacy_agreement).setOnClickListener(this::onPrivacyAgreementClick);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The switch state is read from SP_COMMON_NAME and defaults to on when no value is stored.
        PreferenceUtils preferenceUtils = new PreferenceUtils("SP_COMMON_NAME");
        boolean personalizedState = preferenceUtils.getBoolean("bhw_personalized_recommendation_switch", true);
        personalizedSwitch.setOpened(personalizedState);
        // Each toggle writes the new value before setting the switch, so the stored value and the
        // drawn state match. Both handlers also confirm the change with a success toast.
        personalizedSwitch.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView switchView) {
                preferenceUtils.putBoolean("bhw_personalized_recommendation_switch", true);
                switchView.setOpened(true);
                ToastUtils.showSuccess("个性化推荐已开启");
            }

            @Override
            public void toggleToOff(SwitchView switchView) {
                preferenceUtils.putBoolean("bhw_personalized_recommendation_switch", false);
                switchView.setOpened(false);
                ToastUtils.showSuccess("个性化推荐已关闭");
            }
        });

        findViewById(R.id.ll_feedback).setOnClickListener(this::onFeedbackClick);
    }


    /**
     * Opens the fixed record page in BrowserActivity.
     */
    private void onBeianClick(View view) {
        BrowserActivity.start(_mActivity, "https://beian.miit.gov.cn/");
    }

    private void onUserAgreementClick(View view) {
        openUserAgreement();
    }

    private void onPrivacyAgreementClick(View view) {
        openPrivacyAgreement();
    }

    /**
     * Nothing on this screen is reloaded; the pull only stops the spinner straight away.
     */
    private void onRefresh(){
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public Object getToolbarTitle() {
        return "";
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bhw_user_mine;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        showSuccess();
        setStatusBar(0xCCCCCC);

        // All view lookups and listeners are set up only after super.initViews has run.
        initView();
    }

    // 反馈
    private void onFeedbackClick(View view) {
        // Opens the feedback screen on top of this one.
        startFragment(BHWFeedBackFragment.newInstance());
    }
}
