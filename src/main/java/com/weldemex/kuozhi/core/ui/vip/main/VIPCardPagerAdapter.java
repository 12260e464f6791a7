/*
 * Pager adapter that shows one card per membership item and keeps the live card of each page so
 * callers can reach it later. Items are added first, and each gets an empty slot in a parallel
 * view list. When the pager creates a page, the card is inflated, filled from its item and stored
 * in that slot. When the page is destroyed, the slot is emptied again. The first card inflated
 * sets the base elevation, and every card's maximum elevation is derived from it.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.commonlib.utils.Utils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.plugin.VIPCardItem;
import com.weldemex.kuozhi.core.module.Constants;

import java.util.ArrayList;
import java.util.List;

public class VIPCardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Indexed like mItems; holds null for any page that is not currently instantiated.
     */
    private List<CardView> mViews;
    private List<VIPCardItem> mItems;
    private float mBaseElevation;

    public VIPCardPagerAdapter() {
        mViews = new ArrayList<>();
        mItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    public void clear() {
        mItems.clear();
    }

    public void addVipCardItem(VIPCardItem item) {
        // Reserves a null slot so that mViews and mItems keep the same indexes, which
        // instantiateItem relies on when it calls set(position).
        mViews.add(null);
        mItems.add(item);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.item_vip_card, container, false);

        // The page is attached to the container here because the pager expects instantiateItem to
        // add its own view.
        container.addView(view);
        bindCardViews(mItems.get(position), view);

        CardView cardView = view.findViewById(R.id.cv_vip_level);

        // The base elevation is read once, from the first card inflated, so all cards share it. A
        // card whose elevation is 0 leaves the field at 0, and the next card is read again.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Leaves room for a raised card, e.g. a base elevation of 2 gives a maximum of 8.
        cardView.setMaxCardElevation(mBaseElevation * CardAdapter.MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        // The inflated root view is the page key, which is why isViewFromObject compares by
        // identity.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clears the slot so getCardViewAt returns null for pages that are off screen.
        mViews.set(position, null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    /**
     * The page at position must be instantiated at the time of the call, since a destroyed page
     * leaves null in mViews. Only the two count labels are rewritten, and the rest of the card
     * keeps its bound values.
     */
    public void updateCourseAndClassroomNums(int position, int courseNum, int classroomNum) {
        CardView vip = mViews.get(position);
        TextView tvFreeCourse = vip.findViewById(R.id.tv_vip_free_course);
        tvFreeCourse.setText(String.format("%d 门免费课程", courseNum));

        TextView tvFreeClassroom = vip.findViewById(R.id.tv_vip_free_classroom);
        tvFreeClassroom.setText(String.format("%d 个免费班级", classroomNum));
    }

    private void bindCardViews(VIPCardItem item, View view) {
        ImageView iv = view.findViewById(R.id.iv_vip_icon);
        TextView tvName = view.findViewById(R.id.tv_vip_name);
        TextView tvPrice = view.findViewById(R.id.tv_vip_price);
        TextView tvPriceUnit = view.findViewById(R.id.tv_vip_price_unit);
        // The icon loads through the application context, not the container's context.
        GlideApp.with(Utils.getApp()).load(item.getIcon()).apply(Constants.IMAGE_VIP_OPTION).into(iv);
        tvName.setText(item.getVipName());
        tvPrice.setText(item.getVipPrice());
        tvPriceUnit.setText(item.getUnit());
    }
}
