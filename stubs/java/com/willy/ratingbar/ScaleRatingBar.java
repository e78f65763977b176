// Stand-in for the ScaleRatingBar widget library: a RatingBar that shows the number of stars it
// is given, all of them filled.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class ScaleRatingBar extends RatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows numStars stars, all filled (a count of 0 or less shows none filled). */
    @Override
    public void setNumStars(int numStars) {
        if (numStars > 0) super.setNumStars(numStars);
        setRating(Math.max(0, numStars));
    }
}
