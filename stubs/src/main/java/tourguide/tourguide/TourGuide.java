/**
 * Stand-in for the TourGuide library (not served by any registry; see README, "Stand-ins"): it
 * lays a tinted overlay over the activity with a tooltip image by the target view, until cleanUp;
 * a tap on the target goes through to it, a tap elsewhere to the overlay's listener.
 */

package tourguide.tourguide;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class TourGuide {

    /**
     * How the user is meant to act on the target.
     */
    public enum Technique {
        Click
    }

    private final Activity activity;

    private ToolTip toolTip;

    private Overlay overlay;

    private FrameLayout shown;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    public TourGuide with(Technique technique) {
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    /**
     * Shows the overlay and the tooltip by target.
     */
    public TourGuide playOn(final View target) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        shown = new FrameLayout(activity) {
            // A touch in the hole around the target goes on to the target (Technique.Click).
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                int[] at = new int[2];
                target.getLocationInWindow(at);
                if (event.getX() >= at[0] && event.getX() < at[0] + target.getWidth()
                        && event.getY() >= at[1] && event.getY() < at[1] + target.getHeight()) {
                    return false;
                }
                return super.dispatchTouchEvent(event);
            }
        };
        if (overlay != null) {
            shown.setBackgroundColor(overlay.backgroundColor);
            shown.setOnClickListener(overlay.clickListener);
        }
        if (toolTip != null && toolTip.image != 0) {
            ImageView image = new ImageView(activity);
            image.setImageResource(toolTip.image);
            int[] location = new int[2];
            target.getLocationInWindow(location);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            params.bottomMargin = Math.max(root.getHeight() - location[1], 0);
            shown.addView(image, params);
        }
        root.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /**
     * Takes the overlay away.
     */
    public void cleanUp() {
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
