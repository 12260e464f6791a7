/*
 * Binds course entries into list rows for the membership screen and enables the list library's
 * load-more support. Each row takes its title, cover and price from the course's parent set, and
 * its plan name from the course itself. A view count or learner count is shown according to two
 * school-service flags, checked in order. The price text depends on whether the set's lowest and
 * highest course prices are equal.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.kuozhi.commonlib.utils.GlideApp;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.courseset.CourseSet;
import com.weldemex.kuozhi.core.module.Constants;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;

public class VIPCourseAdapter extends BaseQuickAdapter<CourseProject, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;
    /**
     * Only the course display flags of this service are read.
     */
    private final ISchoolService mSchoolService = new SchoolServiceImpl();

    public VIPCourseAdapter(Context context) {
        super(R.layout.find_card_item_layout_course_liner);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CourseProject courseProject) {
        holder.setGone(R.id.tv_certificateIcon, !courseProject.hasCertificate);

        // The view count takes priority over the learner count. With neither flag on, the label is
        // hidden, and shown rows do not make it visible again.
        if (mSchoolService.isShowCourseStudentHitNum()) {
            holder.setText(R.id.tv_hit_num, String.format("%s人浏览", courseProject.hitNum));
        } else if (mSchoolService.isShowCourseStudentNum()) {
            holder.setText(R.id.tv_hit_num, String.format("%s人在学", courseProject.studentNum));
        } else {
            holder.setGone(R.id.tv_hit_num, true);
        }

        // The card title comes from the parent course set, while the plan line shows this course's
        // own title.
        holder.setText(R.id.card_title, courseProject.courseSet.title);
        holder.setText(R.id.tv_plane_name, courseProject.getTitle());
        setPriceView(holder, courseProject.courseSet);
        ImageView ivAvatar = holder.getView(R.id.card_cover);
        GlideApp.with(mContext).load(courseProject.courseSet.cover.large).apply(Constants.IMAGE_COURSE_OPTION).into(ivAvatar);
    }

    private void setPriceView(BaseViewHolder holder, CourseSet courseSet) {
        // Equal lowest and highest prices give a single price. A positive value uses format 1 of
        // the minimum price, and zero or below uses the free label. Different prices use format 2
        // of the minimum price. The unit label is always cleared because the price text comes from
        // these formatters.
        if (courseSet.minCoursePrice == courseSet.maxCoursePrice) {
            if (courseSet.minCoursePrice > 0.00f) {
                holder.setText(R.id.card_price, courseSet.minCoursePrice2.getPriceWithUnit1());
                holder.setText(R.id.card_unit, "");
            } else {
                holder.setText(R.id.card_price, StringUtils.getString(R.string.price_free));
                holder.setText(R.id.card_unit, "");
            }
        } else {
            holder.setText(R.id.card_price, courseSet.minCoursePrice2.getPriceWithUnit2());
            holder.setText(R.id.card_unit, "");
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
