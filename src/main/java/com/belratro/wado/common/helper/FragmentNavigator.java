package com.belratro.wado.common.helper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.wadoufdg.rthtjhc.R;

/**
 * Opens one page over another in a container, on the back stack, so back returns to it.
 */
public final class FragmentNavigator {

    private FragmentNavigator() {
    }

    /**
     * Adds fragment to the container over from (which is hidden), under tag. An animation type
     * of 0 slides the new page in from the right.
     */
    public static void addFragment(FragmentManager manager, int containerId, Fragment fragment, Fragment from,
                                   String tag, int animationType) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (animationType == 0) {
            transaction.setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit,
                    R.anim.slide_right_enter, R.anim.slide_right_exit);
        }
        if (from != null) {
            transaction.hide(from);
        }
        transaction.add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * Adds fragment over from (which is hidden), with the given enter, exit, pop-enter and
     * pop-exit animations.
     */
    public static void addFragmentWithAnimation(FragmentManager manager, int containerId, Fragment fragment,
                                                Fragment from, int enter, int exit, int popEnter, int popExit,
                                                String tag, int animationType) {
        FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit);
        if (from != null) {
            transaction.hide(from);
        }
        transaction.add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
    }

    /**
     * True when manager holds a fragment whose class name and tag, joined as "class,tag", equal
     * key.
     */
    public static boolean hasFragment(FragmentManager manager, String key) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && key.equals(fragment.getClass().getName() + "," + fragment.getTag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts fragment in place of from, the page on top: from's entry leaves the back stack and
     * fragment is added over the page under it, so back from fragment returns to that page.
     */
    public static void replace(FragmentManager manager, int containerId, Fragment fragment, Fragment from,
                               String tag, int animationType) {
        manager.popBackStackImmediate();
        addFragment(manager, containerId, fragment, manager.findFragmentById(containerId), tag, animationType);
    }
}
