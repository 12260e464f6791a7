/*
 * Shows a choice question as a `ChoiceRadioGroup` and reports the tags of the selected options as
 * the answer. Each selection callback rebuilds `mAnswers` from the group and passes it to
 * `setQuestionResponse`. In continue-answer mode, saved answers are selected again. In analysis
 * mode, the result views are built and then every option is cleared, disabled and checked against
 * the correct answers.
 */
package com.weldemex.itemcard.components.response.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.weldemex.itemcard.R;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.components.response.view.ChoiceRadioGroup;

import java.util.List;

public class SingleChoiceWidget extends BaseWidget {

    public ChoiceRadioGroup responsePointsGroup;

    public SingleChoiceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleChoiceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleChoiceWidget(Context context, ItemQuestion itemQuestion) {
        super(context);
        mItemQuestion = itemQuestion;
    }

    @Override
    public int getWidgetLayoutId() {
        return R.layout.item_card_widget_single_choice;
    }

    @Override
    public void initView() {
        responsePointsGroup = findViewById(R.id.response_points_group);
    }

    @Override
    public void initData() {
        initResponsePointsGroupView();
        if (isContinueAnswerMode()) {
            restoreResult(mItemQuestion.getItemQuestionResponse().getResponse());
        }
        if (isAnalysis()) {
            showFavoriteView(true);
            this.setAnalysisView();
        }
    }

    private void initResponsePointsGroupView() {
        // The inherited `isMultipleChoice` flag decides whether the group allows one selection or
        // several. The callback reads back every option's state rather than only the tapped one.
        List responsePoints = mItemQuestion.getResponsePoints();

        responsePointsGroup
                .setResponsePoints(responsePoints, isMultipleChoice, v -> {
                    getSelectedAnswers();
                    setQuestionResponse(mAnswers);
                });
    }

    /**
     * The answers are cleared and rebuilt on every call, so they match the group exactly, in child
     * order, with each option's tag as the answer value.
     */
    private void getSelectedAnswers() {
        ChoiceRadioGroup.ChoiceOption option;
        int childCount = responsePointsGroup.getChildCount();
        mAnswers.clear();
        for (int i = 0; i < childCount; i++) {
            option = responsePointsGroup.getChoiceAt(i);
            if (option.isSelected()) {
                mAnswers.add((String) option.getTag());
            }
        }
    }

    @Override
    protected void setAnalysisView() {
        mAnalysisVS = this.findViewById(R.id.rl_item_question_choice_analysis);
        mAnalysisVS.setVisibility(VISIBLE);
        initQuestionResultView(this);
        initQuestionResult();
    }

    @Override
    protected void restoreResult(List<String> result) {
        // Each option is made selectable and selected if its tag equals any saved answer. Saved
        // answers with no matching option are ignored.
        int childCount = responsePointsGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChoiceRadioGroup.ChoiceOption option = responsePointsGroup.getChoiceAt(i);
            option.setSelectable(true);
            for (Object answer : result) {
                if (answer.equals(option.getTag())) {
                    option.select(true);
                    break;
                }
            }
        }
    }

    /**
     * 取消选中并禁用选项，标记正确答案
     */
    private void initQuestionResult() {
        // `initData` calls this after `restoreResult`, so any restored selection is cleared here,
        // and only the correct-answer marks remain.
        List<String> questionRights = mItemQuestion.getAnswer();
        int childCount = responsePointsGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ChoiceRadioGroup.ChoiceOption option = responsePointsGroup.getChoiceAt(i);
            option.setSelectable(false);
            option.select(false);
            for (String questionRight : questionRights) {
                if (questionRight.equals(option.getTag())) {
                    option.signRightAnswer();
                    break;
                }
            }
        }

    }
}
