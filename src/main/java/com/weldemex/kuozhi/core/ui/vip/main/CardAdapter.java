/*
 * Contract for card pagers exposing each card view, the card count and a base elevation.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 4;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
