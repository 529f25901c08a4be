package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Stand-in for the Fragmentation library's SupportFragment (not served by the registries): pages
 * pushed with start/startForResult stack up in the activity's container, pop goes back one page
 * and hands a result set with setFragmentResult to the page that asked for it.
 */
public class SupportFragment extends Fragment {
    public static final int RESULT_OK = Activity.RESULT_OK;
    private static final String REQUEST_CODE = "fragmentation_request_code";

    protected FragmentActivity _mActivity;
    private int resultCode = Integer.MIN_VALUE;
    private Bundle resultData;
    private boolean lazyInitDone;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any FragmentActivity is accepted here. Fragmentation throws unless the activity
        // implements its ISupportActivity.
        _mActivity = (FragmentActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isHidden()) {
            lazyInit(savedInstanceState);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyInit(null);
        }
    }

    private void lazyInit(Bundle savedInstanceState) {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedInstanceState);
        }
    }

    /** Called once, when the page is first shown. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void start(SupportFragment fragment) {
        startForResult(fragment, Integer.MIN_VALUE);
    }

    /** Pushes fragment over this page; its result comes back in onFragmentResult. */
    public void startForResult(SupportFragment fragment, int requestCode) {
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putInt(REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        FragmentManager fm = getParentFragmentManager();
        // The container comes from this page's view, so this throws before onCreateView.
        // Fragmentation keeps the container id instead.
        fm.beginTransaction()
                .hide(this)
                .add(((View) requireView().getParent()).getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Goes back to the page below, handing it the result this page set. */
    public void pop() {
        SupportFragment pre = getPreFragment();
        getParentFragmentManager().popBackStackImmediate();
        int requestCode = getArguments() != null ? getArguments().getInt(REQUEST_CODE, Integer.MIN_VALUE) : Integer.MIN_VALUE;
        if (pre != null && requestCode != Integer.MIN_VALUE && resultCode != Integer.MIN_VALUE) {
            pre.onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    /** The page under this one, or null for the root page. */
    public SupportFragment getPreFragment() {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        int index = fragments.indexOf(this);
        for (int i = index - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }

    protected void hideSoftInput() {
        View view = _mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static SupportFragment top(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof SupportFragment && !fragments.get(i).isHidden()) {
                return (SupportFragment) fragments.get(i);
            }
        }
        return null;
    }
}
