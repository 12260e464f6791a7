/*
 * Fragment page that lists courses vertically and opens the goods screen for the course tapped. It
 * takes its initial list from the fragment arguments and can later swap it with setData. It holds
 * the list next to the adapter, because taps index into that list by position.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.databinding.FragmentVipCourseAndClassroomBinding;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseVPFragment;
import com.weldemex.kuozhi.core.ui.study.goods.GoodsActivity;

import java.util.ArrayList;

public class VIPCourseFragment extends BaseVPFragment<FragmentVipCourseAndClassroomBinding, IBasePresenter> {
    private static final String DATA = "data";
    private VIPCourseAdapter mAdapter;
    private ArrayList<CourseProject> mList;

    /**
     * The list is carried as a Serializable bundle argument under DATA and read back in initView.
     */
    public static VIPCourseFragment newInstance(ArrayList<CourseProject> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, list);
        VIPCourseFragment fragment = new VIPCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // If no arguments were set, mList stays null and the list starts with no data.
        if (getArguments() != null) {
            mList = (ArrayList<CourseProject>) getArguments().getSerializable(DATA);
        }

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        getBinding().rlVipRights.setLayoutManager(manager);

        int space = ConvertUtils.dp2px(12);
        // Each row except the last gets 12dp of bottom spacing, so the final row sits flush with
        // the end of the list.
        getBinding().rlVipRights.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = space;
                }
            }
        });
        // The adapter is attached before its data is set, and the list refreshes once setList
        // runs.
        mAdapter = new VIPCourseAdapter(getActivity());
        getBinding().rlVipRights.setAdapter(mAdapter);

        mAdapter.setList(mList);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The position indexes mList, so mList must hold the same items in the same order as
            // the adapter.
            CourseProject courseProject = mList.get(position);
            // Both IDs come from the course's spec, the goods ID and the spec's own ID.
            GoodsActivity.launch(getActivity(), courseProject.getSpec().getGoodsId(), courseProject.getSpec().getId());
        });
    }

    /**
     * initView must have created mAdapter first. Replacing both references keeps tap lookup in
     * step with the rows shown.
     */
    public void setData(ArrayList<CourseProject> list) {
        mList = list;
        mAdapter.setList(list);
    }

}
