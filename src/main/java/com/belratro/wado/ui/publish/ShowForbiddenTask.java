/*
 * Replaces the camera screen with the restriction notice: it pops the PhotoEditFragment entry and
 * everything above it, then on the host's manager adds a ForbiddenBiuFragment built from the
 * restrictions and hides the host, on the back stack so that Back returns to the host.
 */
package com.belratro.wado.ui.publish;

import android.support.v4.app.FragmentManager;

import com.belratro.wado.model.models.RestrictionsBean;
import com.belratro.wado.ui.launch.ForbiddenBiuFragment;
import com.wadoufdg.rthtjhc.R;

class ShowForbiddenTask
        implements Runnable {
    final PhotoEditFragment fragment;
    final RestrictionsBean bean;

    ShowForbiddenTask(PhotoEditFragment fragment, RestrictionsBean restrictionsBean) {
        this.fragment = fragment;
        bean = restrictionsBean;
    }

    @Override
    public void run() {
        // Runs 300 ms after onRestricted, so meanwhile the host may have been cleared or this
        // fragment detached; either case skips the swap.
        if (fragment.hostFragment != null && fragment.isAdded()) {
            // Popping first takes the camera screen away before the notice is shown over the host.
            fragment.getFragmentManager().popBackStack(PhotoEditFragment.TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // commitAllowingStateLoss lets this delayed run commit after the activity's state is
            // saved, where commit would throw.
            fragment.hostFragment.getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.slide_bottom_enter, R.anim.slide_bottom_exit,
                            R.anim.slide_top_enter, R.anim.slide_top_exit)
                    .add(R.id.fragment_container, ForbiddenBiuFragment.newInstance(bean))
                    .hide(fragment.hostFragment)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }
}
