/*
 * Fragment page that lists classrooms in a vertical list and opens the goods screen for the one
 * tapped. The list comes in through the fragment arguments at creation and can later be replaced
 * with setData. The fragment keeps its own reference to the list next to the adapter's copy,
 * because taps are looked up by position in that reference.
 */
package com.weldemex.kuozhi.core.ui.vip.main;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.weldemex.kuozhi.core.bean.study.classroom.ClassroomBean;
import com.weldemex.kuozhi.core.databinding.FragmentVipCourseAndClassroomBinding;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.standard.BaseVPFragment;
import com.weldemex.kuozhi.core.ui.study.goods.GoodsActivity;

import java.util.ArrayList;

public class VIPClassroomFragment extends BaseVPFragment<FragmentVipCourseAndClassroomBinding, IBasePresenter> {

    private static final String DATA = "data";
    private VIPClassroomAdapter mAdapter;
    private ArrayList<ClassroomBean> mList;

    /**
     * The list travels as a Serializable bundle argument under DATA, which initView reads back.
     */
    public static VIPClassroomFragment newInstance(ArrayList<ClassroomBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, list);
        VIPClassroomFragment fragment = new VIPClassroomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        // Without arguments, mList stays null and the adapter starts with no data.
        if (getArguments() != null) {
            mList = (ArrayList<ClassroomBean>) getArguments().getSerializable(DATA);
        }

        getBinding().rlVipRights.setLayoutManager(new LinearLayoutManager(getActivity()));
        int space = ConvertUtils.dp2px(12);
        // Adds a 12dp gap below every row except the last. For example, with three rows, positions
        // 0 and 1 get the gap and position 2 does not.
        getBinding().rlVipRights.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = space;
                }
            }
        });
        mAdapter = new VIPClassroomAdapter(getActivity());
        mAdapter.setList(mList);
        getBinding().rlVipRights.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // The position is resolved against mList, so mList and the adapter's data must stay in
            // the same order. setData keeps them aligned.
            ClassroomBean classroom = mList.get(position);
            // Opens the goods screen with the classroom's goods ID and specs ID.
            GoodsActivity.launch(getActivity(), classroom.spec.getGoodsId(), classroom.getSpecsId());
        });
    }

    /**
     * initView must have run before this call, since it is where mAdapter is created. Both
     * references are replaced so that taps match the rows shown.
     */
    public void setData(ArrayList<ClassroomBean> list) {
        mList = list;
        mAdapter.setList(list);
    }
}
