package me.yokeyword.fragmentation;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Stand-in for the Fragmentation library's SupportActivity (not served by the registries): one
 * container holds a stack of SupportFragments; back pops the top page, or leaves on the root.
 */
public class SupportActivity extends FragmentActivity {
    int containerId;

    /** Puts fragment alone in the container, dropping every page pushed before. */
    public void loadRootFragment(int containerId, SupportFragment fragment) {
        this.containerId = containerId;
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fm.beginTransaction().replace(containerId, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = SupportFragment.top(getSupportFragmentManager());
        // The top page's onBackPressedSupport is never consulted, unlike in Fragmentation.
        if (top != null && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            top.pop();
        } else {
            finish();
        }
    }
}
