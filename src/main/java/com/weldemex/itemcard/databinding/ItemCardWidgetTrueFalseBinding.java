/*
 * Binds the item_card_widget_true_false layout to typed fields: six attachment widgets, two radio
 * buttons inside a radio group, a stem text view, two attachment containers and two included
 * sub-layouts. Both inflate methods inflate the layout and then call bind, and bind may also be
 * given an existing root. bind resolves each required view by ID, wraps the included sub-layouts
 * in their own binding classes and builds the object only when nothing is missing. Otherwise it
 * throws, naming the first missing ID.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;
import com.weldemex.itemcard.components.response.widget.AttachmentWidget;

/**
 * 判断题的布局绑定。
 */
public final class ItemCardWidgetTrueFalseBinding implements ViewBinding {
    /**
     * First of six attachment widgets, each required under its own ID; a layout that drops any one
     * of them makes bind throw.
     */
    @NonNull
    public final AttachmentWidget attachmentView1;

    @NonNull
    public final AttachmentWidget attachmentView2;

    @NonNull
    public final AttachmentWidget attachmentView3;

    @NonNull
    public final AttachmentWidget attachmentView4;

    @NonNull
    public final AttachmentWidget attachmentView5;

    @NonNull
    public final AttachmentWidget attachmentView6;

    /**
     * The two radio buttons and their RadioGroup are three separate fields, and bind checks each
     * one, so the layout must declare all three IDs.
     */
    @NonNull
    public final RadioButton falseRadio;

    /**
     * A nested binding rather than a view: its fields give access to the included layout's
     * children.
     */
    @NonNull
    public final ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite;

    @NonNull
    public final LinearLayout llAnalysisAttachments;

    @NonNull
    public final ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel;

    @NonNull
    public final LinearLayout llStemAttachments;

    @NonNull
    public final RadioGroup questionResultRadio;

    @NonNull
    public final TextView questionStem;

    @NonNull
    public final RadioButton trueRadio;

    /**
     * Returned by getRoot as a RelativeLayout, which matches the cast performed in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances exist only after bind has found all fifteen views non-null.
     */
    private ItemCardWidgetTrueFalseBinding(@NonNull RelativeLayout rootView,
            @NonNull AttachmentWidget attachmentView1,
            @NonNull AttachmentWidget attachmentView2,
            @NonNull AttachmentWidget attachmentView3,
            @NonNull AttachmentWidget attachmentView4,
            @NonNull AttachmentWidget attachmentView5,
            @NonNull AttachmentWidget attachmentView6,
            @NonNull RadioButton falseRadio,
            @NonNull ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite,
            @NonNull LinearLayout llAnalysisAttachments,
            @NonNull ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel,
            @NonNull LinearLayout llStemAttachments,
            @NonNull RadioGroup questionResultRadio,
            @NonNull TextView questionStem,
            @NonNull RadioButton trueRadio) {
        this.rootView = rootView;
        this.attachmentView1 = attachmentView1;
        this.attachmentView2 = attachmentView2;
        this.attachmentView3 = attachmentView3;
        this.attachmentView4 = attachmentView4;
        this.attachmentView5 = attachmentView5;
        this.attachmentView6 = attachmentView6;
        this.falseRadio = falseRadio;
        this.layoutItemAnalysisAndFavorite = layoutItemAnalysisAndFavorite;
        this.llAnalysisAttachments = llAnalysisAttachments;
        this.llPreviousNextPanel = llPreviousNextPanel;
        this.llStemAttachments = llStemAttachments;
        this.questionResultRadio = questionResultRadio;
        this.questionStem = questionStem;
        this.trueRadio = trueRadio;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardWidgetTrueFalseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and leaves the returned root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardWidgetTrueFalseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated root itself rather
        // than parent, which is what bind needs; parent, when given, only lends its layout params
        // here.
        View root = inflater.inflate(R.layout.item_card_widget_true_false, parent, false);
        // Attaching is done by hand after inflation, so parent must be non-null whenever
        // attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardWidgetTrueFalseBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so when a break happens it still holds the ID that was not
        // found.
        int id;
        // Each failed lookup breaks out of this block; only a complete run reaches the return. IDs
        // are checked in alphabetical order, so false_radio is tried before question_result_radio
        // and true_radio. Example: if both true_radio and question_stem are missing, the break
        // happens at question_stem and the message names only that ID.
        missingId: {
            id = R.id.attachment_view1;
            AttachmentWidget attachmentView1 = rootView.findViewById(id);
            if (attachmentView1 == null) {
                break missingId;
            }

            id = R.id.attachment_view2;
            AttachmentWidget attachmentView2 = rootView.findViewById(id);
            if (attachmentView2 == null) {
                break missingId;
            }

            id = R.id.attachment_view3;
            AttachmentWidget attachmentView3 = rootView.findViewById(id);
            if (attachmentView3 == null) {
                break missingId;
            }

            id = R.id.attachment_view4;
            AttachmentWidget attachmentView4 = rootView.findViewById(id);
            if (attachmentView4 == null) {
                break missingId;
            }

            id = R.id.attachment_view5;
            AttachmentWidget attachmentView5 = rootView.findViewById(id);
            if (attachmentView5 == null) {
                break missingId;
            }

            id = R.id.attachment_view6;
            AttachmentWidget attachmentView6 = rootView.findViewById(id);
            if (attachmentView6 == null) {
                break missingId;
            }

            id = R.id.false_radio;
            RadioButton falseRadio = rootView.findViewById(id);
            if (falseRadio == null) {
                break missingId;
            }

            id = R.id.layout_item_analysis_and_favorite;
            View layoutItemAnalysisAndFavorite = rootView.findViewById(id);
            if (layoutItemAnalysisAndFavorite == null) {
                break missingId;
            }
            // The included layout is found by its root's ID, then handed to its own binding class
            // to resolve that layout's children.
            ItemCardItemQuestionFavoriteAndAnalysisBinding binding_layoutItemAnalysisAndFavorite = ItemCardItemQuestionFavoriteAndAnalysisBinding.bind(layoutItemAnalysisAndFavorite);

            id = R.id.ll_analysis_attachments;
            LinearLayout llAnalysisAttachments = rootView.findViewById(id);
            if (llAnalysisAttachments == null) {
                break missingId;
            }

            id = R.id.ll_previous_next_panel;
            View llPreviousNextPanel = rootView.findViewById(id);
            if (llPreviousNextPanel == null) {
                break missingId;
            }
            // Same treatment for the second included sub-layout, whose root is wrapped in its own
            // binding before the next lookup.
            ItemCardLayoutQuestionPreviousNextBinding binding_llPreviousNextPanel = ItemCardLayoutQuestionPreviousNextBinding.bind(llPreviousNextPanel);

            id = R.id.ll_stem_attachments;
            LinearLayout llStemAttachments = rootView.findViewById(id);
            if (llStemAttachments == null) {
                break missingId;
            }

            id = R.id.question_result_radio;
            RadioGroup questionResultRadio = rootView.findViewById(id);
            if (questionResultRadio == null) {
                break missingId;
            }

            id = R.id.question_stem;
            TextView questionStem = rootView.findViewById(id);
            if (questionStem == null) {
                break missingId;
            }

            id = R.id.true_radio;
            RadioButton trueRadio = rootView.findViewById(id);
            if (trueRadio == null) {
                break missingId;
            }

            // The cast needs the passed root to be a RelativeLayout; any other type fails here
            // with ClassCastException even when all IDs were found.
            return new ItemCardWidgetTrueFalseBinding((RelativeLayout) rootView, attachmentView1,
                    attachmentView2, attachmentView3, attachmentView4, attachmentView5,
                    attachmentView6, falseRadio, binding_layoutItemAnalysisAndFavorite,
                    llAnalysisAttachments, binding_llPreviousNextPanel, llStemAttachments,
                    questionResultRadio, questionStem, trueRadio);
        }
        // Reached only through a break; getResourceName turns the numeric ID into a readable
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
