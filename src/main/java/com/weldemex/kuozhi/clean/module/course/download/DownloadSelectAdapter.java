/*
 * Feeds an expandable list whose group rows show a title and whose child rows are either unit
 * headers or lesson rows with a selection marker and a download status label. Groups and child
 * lists are matched by index, and views are recycled through a holder kept in each row's tag. A
 * lesson row's state is built in layers: the stored download record sets a baseline, the live
 * status from the download service overrides it, then selection and lock decide the marker's glyph
 * and background. updateDownloadStatus writes new download state into matching children and
 * redraws the list.
 */
package com.weldemex.kuozhi.clean.module.course.download;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.m3u8.DownloadTaskDbModel;
import com.weldemex.kuozhi.clean.component.service.LessonDownloadService;

import java.util.List;

public class DownloadSelectAdapter extends BaseExpandableListAdapter {

    private List<LessonItemBean> mGroupItems;
    /**
     * Entry i holds the children of group i, so this list must be at least as long as mGroupItems
     * or getChildrenCount throws for the later groups.
     */
    private List<List<LessonItemBean>> mChildItems;
    private Context mContext;

    public DownloadSelectAdapter(Context context, List<LessonItemBean> groupItems,
                                 List<List<LessonItemBean>> childItems) {
        mGroupItems = groupItems;
        mChildItems = childItems;
        mContext = context;
    }

    /**
     * Checks every child of every group, so if the same id appears more than once all copies are
     * updated; group items are never matched. The single notifyDataSetChanged after the loop
     * redraws the list even when nothing matched.
     */
    public void updateDownloadStatus(int taskId, DownloadTaskDbModel m3u8Model, int status) {
        for (List<LessonItemBean> lessonItemBeanList : mChildItems) {
            for (LessonItemBean lessonItemBean : lessonItemBeanList) {
                if (lessonItemBean.id == taskId) {
                    lessonItemBean.m3u8Model = m3u8Model;
                    lessonItemBean.downloadStatus = status;
                }
            }
        }
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return mGroupItems.size();
    }

    public int getChildrenCount(int groupPosition) {
        return mChildItems.get(groupPosition).size();
    }

    public Object getGroup(int groupPosition) {
        return mGroupItems.get(groupPosition);
    }

    public LessonItemBean getChild(int groupPosition, int childPosition) {
        return mChildItems.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so the list does not rely on an id
     * following an item after the data changes; child ids also repeat across groups.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return false;
    }

    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        DownloadSelectActivity.GroupPanel groupPanel;
        if (convertView == null) {
            // Inflating with a null parent means the layout params declared on the layout's root
            // are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_course_group,
                    null);
            groupPanel = new DownloadSelectActivity.GroupPanel(convertView);
            convertView.setTag(groupPanel);
        } else {
            groupPanel = (DownloadSelectActivity.GroupPanel) convertView.getTag();
        }
        LessonItemBean groupItem = (LessonItemBean) getGroup(groupPosition);
        groupPanel.tvGroupTitle.setText(groupItem.title);
        return convertView;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadSelectActivity.ChildPanel childPanel;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lesson_child,
                    null);
            childPanel = new DownloadSelectActivity.ChildPanel(convertView);
            convertView.setTag(childPanel);
        } else {
            childPanel = (DownloadSelectActivity.ChildPanel) convertView.getTag();
        }
        LessonItemBean childItem = getChild(groupPosition, childPosition);
        // Any itemType other than lesson, including null, takes the unit-title branch.
        if ("lesson".equals(childItem.itemType)) {
            childPanel.viewLessonUnitTitle.setVisibility(View.GONE);
            childPanel.viewLessonInfo.setVisibility(View.VISIBLE);
            childPanel.tvLessonTitle.setText(childItem.title);
            // Baseline from the stored record: no record or an unfinished one shows the marker,
            // and a finished one hides it and shows the finish label.
            if (childItem.m3u8Model == null) {
                childPanel.ivDownloadSelected.setVisibility(View.VISIBLE);
                childPanel.tvDownloadFinish.setVisibility(View.GONE);
            } else if (childItem.m3u8Model.isDownloadFinish()) {
                childPanel.ivDownloadSelected.setVisibility(View.GONE);
                childPanel.tvDownloadFinish.setVisibility(View.VISIBLE);
                childPanel.tvDownloadFinish.setText(R.string.download_finish);
            } else {
                childPanel.ivDownloadSelected.setVisibility(View.VISIBLE);
                childPanel.tvDownloadFinish.setVisibility(View.GONE);
            }
            // The live status replaces the baseline only for codes 3 to 6; when the service is
            // absent or returns another code, the baseline from the record stands.
            LessonDownloadService service = LessonDownloadService.getService();
            if (service != null) {
                int status = service.getTaskStatus(childItem.id);
                switch (status) {
                    // downloading
                    case 3:
                        childPanel.ivDownloadSelected.setVisibility(View.GONE);
                        childPanel.tvDownloadFinish.setVisibility(View.VISIBLE);
                        childPanel.tvDownloadFinish.setText(R.string.downloading);
                        break;
                    // download error
                    case 4:
                        childPanel.ivDownloadSelected.setVisibility(View.VISIBLE);
                        childPanel.tvDownloadFinish.setVisibility(View.VISIBLE);
                        childPanel.tvDownloadFinish.setText("下载错误");
                        break;
                    // download paused
                    case 5:
                        childPanel.ivDownloadSelected.setVisibility(View.VISIBLE);
                        childPanel.tvDownloadFinish.setVisibility(View.VISIBLE);
                        childPanel.tvDownloadFinish.setText("下载暂停");
                        break;
                    // waiting to download
                    case 6:
                        childPanel.ivDownloadSelected.setVisibility(View.GONE);
                        childPanel.tvDownloadFinish.setVisibility(View.VISIBLE);
                        childPanel.tvDownloadFinish.setText(R.string.wait_download);
                        break;
                }
            }
            // Selection only changes the marker's glyph and color; its visibility stays as the
            // status steps above left it.
            if (childItem.isSelected) {
                childPanel.ivDownloadSelected.setText(R.string.font_download_select);
                childPanel.ivDownloadSelected.setTextColor(mContext.getResources().getColor(R.color.primary_color));
            } else {
                childPanel.ivDownloadSelected.setText(R.string.font_download_unselect);
                childPanel.ivDownloadSelected.setTextColor(mContext.getResources().getColor(R.color.secondary2_font_color));
            }

            // Runs after the selection step so a locked lesson loses its glyph and shows the lock
            // image instead. The else branch resets the background because a recycled view may
            // still carry the lock image from a locked row bound earlier.
            if (childItem.lock) {
                childPanel.ivDownloadSelected.setText("");
                childPanel.ivDownloadSelected.setBackgroundResource(R.drawable.lesson_status_lock);
            } else {
                childPanel.ivDownloadSelected.setBackground(new BitmapDrawable());
            }
        } else {
            // Unit rows only reveal the title; the lesson views keep whatever state an earlier
            // bind left, hidden under viewLessonInfo.
            childPanel.viewLessonUnitTitle.setVisibility(View.VISIBLE);
            childPanel.tvUnitTitle.setText(childItem.title);
            childPanel.viewLessonInfo.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Every child, unit headers included, reports as selectable.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
