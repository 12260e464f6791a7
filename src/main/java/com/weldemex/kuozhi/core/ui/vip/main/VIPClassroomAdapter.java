/*
 * Binds classroom entries into list rows for the membership screen and enables the list library's
 * load-more support. Each row shows the certificate badge, a view or learner count chosen by
 * school settings, the title, the cover, the course count and the price. Which count appears
 * depends on two flags from the school service, checked in a fixed order.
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
import com.weldemex.kuozhi.core.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.core.module.Constants;
import com.weldemex.kuozhi.core.module.school.service.ISchoolService;
import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;

public class VIPClassroomAdapter extends BaseQuickAdapter<ClassroomBean, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;
    /**
     * Each adapter creates its own service instance. Only its display flags are read.
     */
    private final ISchoolService mSchoolService = new SchoolServiceImpl();

    public VIPClassroomAdapter(Context context) {
        super(R.layout.find_card_item_layout_classroom_liner);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassroomBean classroom) {

        // The badge is hidden when the classroom has no certificate.
        holder.setGone(R.id.tv_certificateIcon, !classroom.hasCertificate);

        // The view count wins when both flags are on. With neither flag on, the label is hidden.
        // Rows that show a count only set the text and do not make the label visible again.
        if (mSchoolService.isShowClassroomStudentHitNum()) {
            holder.setText(R.id.tv_hit_num, String.format("%s人浏览", classroom.hitNum));
        } else if (mSchoolService.isShowClassroomStudentNum()) {
            holder.setText(R.id.tv_hit_num, String.format("%s人在学", classroom.studentNum));
        } else {
            holder.setGone(R.id.tv_hit_num, true);
        }

        holder.setText(R.id.card_title, classroom.title);
        ImageView ivAvatar = holder.getView(R.id.card_cover);
        GlideApp.with(mContext).load(classroom.cover.large).apply(Constants.IMAGE_CLASSROOM_OPTION).into(ivAvatar);
        setCourseNum(holder, classroom);
        setPriceView(holder, classroom);
    }

    private void setCourseNum(BaseViewHolder holder, ClassroomBean classroom) {
        // The string resource is used as a format pattern, with the course count as its one
        // argument.
        final String courseTotalNum = String.format(StringUtils.getString(R.string.courses_total_num), classroom.courseNum);
        holder.setText(R.id.tv_plane_name, courseTotalNum);
    }

    private void setPriceView(BaseViewHolder holder, ClassroomBean classroom) {
        // A positive price shows the formatted price and its unit from price2. Zero or a negative
        // price shows the free label. The unit is set to empty in that case so a reused row does
        // not keep an old unit.
        if (classroom.price > 0.00f) {
            holder.setText(R.id.card_price, classroom.price2.getPrice4());
            holder.setText(R.id.card_unit, classroom.price2.getUnit());
        } else {
            holder.setText(R.id.card_price, StringUtils.getString(R.string.price_free));
            holder.setText(R.id.card_unit, "");
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
