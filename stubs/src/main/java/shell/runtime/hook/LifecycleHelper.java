/**
 * Stand-in for the app packer's lifecycle hook: the real one is added by the packer around the
 * app's code, so this one does nothing (see README, "Stand-ins").
 */

package shell.runtime.hook;

import android.app.Activity;

public final class LifecycleHelper {

    private LifecycleHelper() {
    }

    /**
     * Would hook the packer into the activity as it is created. Does nothing here.
     */
    public static void attach(Activity activity, Object target) {
    }
}
