package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the background library's DrawableCreator, which no package registry serves:
 * it builds a drawable of one solid colour, the only use this app makes of it.
 */
public class DrawableCreator {

    public static class Builder {
        private int solidColor;

        public Builder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(solidColor);
            return drawable;
        }
    }
}
