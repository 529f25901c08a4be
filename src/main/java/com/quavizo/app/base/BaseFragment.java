/*
 * Ties a fragment to its view model and to its view lifecycle. onCreate reads the subclass's type
 * argument and instantiates that class through its no-argument constructor. onCreateView inflates
 * getLayoutId() and then calls initViews, initData and afterInit in that order, unless enableCache
 * was called and a view already exists. In that case the old view is detached and reused without
 * rerunning those steps. onDestroy clears the view model, the visibility hooks follow resume,
 * pause and hide changes, and helpers set titles, check sign-in and open links.
 */
package com.quavizo.app.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aishang.sy.R;
import com.donkingliang.imageselector.entry.Image;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.launch.moyu.MoyuBiZiDetailFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import account.UserManager;
import me.yokeyword.fragmentation.SupportFragment;
import stub.signin.SignInActivity;

/**
 * Base of every page: inflates getLayoutId(), makes the page's view model from its type argument
 * and runs initViews, initData and afterInit once the view is up.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends SupportFragment {
    protected VM mViewModel;
    /**
     * Screen density from the display metrics, read in onCreate for turning dp sizes into pixels.
     */
    protected float density;
    private View rootView;
    /**
     * Set only by enableCache. While it is true and rootView exists, onCreateView returns the kept
     * view instead of inflating a new one.
     */
    private boolean cache;

    public abstract int getLayoutId();

    public abstract int getContentLayoutId();

    public abstract Object getToolbarTitle();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = getResources().getDisplayMetrics().density;
        // A ParameterizedType appears here only when this class's own superclass is written with a
        // type argument; otherwise mViewModel stays null. The first argument must be a concrete
        // class with an accessible no-argument constructor, or newInstance throws and the page
        // fails with IllegalStateException.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            try {
                mViewModel = ((Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0]).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The detach step matters because a view still attached to its old container cannot be
        // added to a new one.
        if (cache && rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        // rootView is assigned before the init steps run, because findViewById searches it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // initViews runs before initData, so the views that initData relies on are already looked
        // up.
        initViews(savedInstanceState);
        initData();
        afterInit();
        return rootView;
    }

    public void initViews(Bundle savedInstanceState) {
        // Only a String title is applied here. Any other object, or null, is left untouched.
        if (getToolbarTitle() instanceof String) {
            setTitle((String) getToolbarTitle());
        }
    }

    protected void initData() {
    }

    protected void afterInit() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page is not on screen, so resuming or pausing it fires no visibility hook. Hide
        // and show changes arrive through onHiddenChanged instead.
        if (!isHidden()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onFragmentInvisible();
        } else {
            onFragmentVisible();
        }
    }

    protected void onFragmentVisible() {
    }

    protected void onFragmentInvisible() {
    }

    /** Keeps the inflated view, so the page comes back as it was left. */
    protected void enableCache() {
        cache = true;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Searches this page's own root view, not the activity's, and answers null until
        // onCreateView has inflated it.
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /** The content container leaves its loading state and shows. */
    protected void showSuccess() {
        // A content id of 0 means the page has no content container, so the lookup is skipped and
        // nothing changes.
        View content = getContentLayoutId() == 0 ? null : findViewById(getContentLayoutId());
        if (content != null) {
            content.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
            // The back button is wired only when a toolbar title view exists, and it assumes the
            // layout then also holds iv_back.
            findViewById(R.id.iv_back).setOnClickListener(v -> pop());
        }
    }

    public void setStatusBar(int color) {
        _mActivity.getWindow().setStatusBarColor(color);
    }

    public void startFragment(SupportFragment fragment) {
        start(fragment);
    }

    /** True when a user is signed in; otherwise opens the sign-in page and answers false. */
    protected boolean isLoggedIn() {
        if (UserManager.getInstance().isLoggedIn()) {
            return true;
        }
        // The sign-in page opens as a separate activity. Callers should stop their action when
        // this answers false.
        startActivity(new Intent(_mActivity, SignInActivity.class));
        return false;
    }

    /** Customer service, in whichever app opens its link. */
    protected void openService() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_kefu))));
    }

    /** Shows the picture at position full screen; the list holds Image entries. */
    protected void showPicPreview(ArrayList list, int position) {
        // The element at position must be an Image, or the cast throws. Only its path is passed on
        // to the detail page.
        startFragment(MoyuBiZiDetailFragment.newInstance(((Image) list.get(position)).getPath()));
    }

    protected void openUserAgreement() {
        BrowserActivity.start(_mActivity, getString(R.string.url_user_agreement));
    }

    protected void openPrivacyAgreement() {
        BrowserActivity.start(_mActivity, getString(R.string.url_privacy_agreement));
    }
}
