/*
 * Feedback form: onLazyInitView wires the back and submit buttons. onSubmitClick checks the text
 * field and then the contact field, and stops at the first failure with a warning toast. When both
 * checks pass, it shows a success toast, clears both fields and hides the keyboard.
 */
package com.quavizo.app.core.view.main.launch.bhw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.aishang.sy.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.vm.kefu.FeedBackViewModel;

import utils.ToastUtils;

public class BHWFeedBackFragment extends BaseFragment<FeedBackViewModel> {

    private EditText feedbackInput;
    private EditText phoneInput;

    @Override
    public Object getToolbarTitle() {
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bhw_feedback;
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        enableCache();

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        feedbackInput = findViewById(R.id.et_user_feedback);
        phoneInput = findViewById(R.id.tv_input_phone);
        findViewById(R.id.tv_btn).setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View view) {
        // Trimmed first, so leading and trailing spaces do not count toward the minimum.
        String feedback = feedbackInput.getText().toString().trim();

        // For example, 14 characters after trimming shows the warning and keeps the text, while 15
        // passes; length counts UTF-16 units, so each Chinese character counts as one.
        if (feedback.length() < 15) {
            ToastUtils.showWarning("亲，能否说的再详细一点呢~（≥15字）");
            return;
        }

        String tel = phoneInput.getText().toString().trim();

        // Only emptiness is checked, so any non-blank text is accepted as the contact.
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showWarning("请输入您的联系方式");
            return;
        }

        ToastUtils.showSuccess("提交成功，感谢您的宝贵建议~");

        // Fields are cleared only after both checks pass, so a rejected submit keeps what was
        // typed.
        feedbackInput.getText().clear();
        phoneInput.getText().clear();

        hideSoftInput();
    }

    /**
     * 用于创建该Fragment的实例的静态方法
     *
     * @return BHWFeedBackFragment实例
     */
    public static BHWFeedBackFragment newInstance() {
        BHWFeedBackFragment fragment = new BHWFeedBackFragment();
        // An empty bundle, as in the user page's newInstance, so getArguments is non-null.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
}
