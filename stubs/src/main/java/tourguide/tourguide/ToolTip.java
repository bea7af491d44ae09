/**
 * Stand-in for TourGuide's tooltip, here an image by the target (see TourGuide).
 */

package tourguide.tourguide;

public class ToolTip {

    int image;

    int gravity;

    public ToolTip setImage(int drawableRes) {
        this.image = drawableRes;
        return this;
    }

    public ToolTip setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
