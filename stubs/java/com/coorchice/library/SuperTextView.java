// Stand-in for the SuperTextView widget library: a TextView that draws its own rounded
// background (a GradientDrawable with a corner radius and either a solid colour or a
// start-to-end gradient), rebuilt whenever one of these is set. Until one is set, the
// background from the layout is left alone.
package com.coorchice.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {

    private float corner;
    private boolean gradient;
    private int startColor;
    private int endColor;
    private int solidColor;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the corner radius in px. */
    public void setCorner(float corner) {
        this.corner = corner;
        rebuild();
    }

    /** Turns the start-to-end gradient on (instead of the solid colour) or off. */
    public void setShaderEnable(boolean gradientEnabled) {
        this.gradient = gradientEnabled;
        rebuild();
    }

    /** Sets the gradient's start colour. */
    public void setShaderStartColor(int color) {
        this.startColor = color;
        rebuild();
    }

    /** Sets the gradient's end colour. */
    public void setShaderEndColor(int color) {
        this.endColor = color;
        rebuild();
    }

    /** Sets the solid background colour (used while the gradient is off). */
    public void setSolid(int color) {
        this.solidColor = color;
        rebuild();
    }

    private void rebuild() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(corner);
        if (gradient) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{startColor, endColor});
        } else {
            drawable.setColor(solidColor);
        }
        setBackground(drawable);
    }
}
