/**
 * Stand-in for TourGuide's overlay settings (see TourGuide).
 */

package tourguide.tourguide;

import android.view.View;

public class Overlay {

    /**
     * The shape of the hole the overlay leaves around the target.
     */
    public enum Style {
        Rectangle
    }

    int backgroundColor;

    Style style = Style.Rectangle;

    View.OnClickListener clickListener;

    public Overlay setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }
}
