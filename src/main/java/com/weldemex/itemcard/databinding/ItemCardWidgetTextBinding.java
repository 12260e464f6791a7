/*
 * Binds the item_card_widget_text layout to typed fields so callers reach its views without
 * repeated lookups. Both inflate methods end in bind, and callers may also pass bind a root they
 * inflated themselves. bind looks up every required view by ID, wraps the two included sub-layouts
 * in their own binding classes and passes everything to the private constructor. A binding is
 * built whole or not at all: if any required view is absent, bind throws instead of returning a
 * partly filled object.
 */
package com.weldemex.itemcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldemex.itemcard.R;
import com.weldemex.itemcard.components.response.widget.AttachmentWidget;

/**
 * 填空点文本题的布局绑定。
 */
public final class ItemCardWidgetTextBinding implements ViewBinding {
    /**
     * First of six attachment widgets; each is looked up under its own fixed ID, and bind fails if
     * any of the six is absent.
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
     * Holds the binding of an included sub-layout rather than a plain view, so that layout's
     * children are reached through the nested binding's fields.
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
    public final LinearLayout questionFillLayout;

    @NonNull
    public final TextView questionStem;

    /**
     * Private and exposed through getRoot; typed as RelativeLayout because bind casts the root
     * view to that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private so every instance comes from bind, after all arguments have been checked for null.
     */
    private ItemCardWidgetTextBinding(@NonNull RelativeLayout rootView,
            @NonNull AttachmentWidget attachmentView1,
            @NonNull AttachmentWidget attachmentView2,
            @NonNull AttachmentWidget attachmentView3,
            @NonNull AttachmentWidget attachmentView4,
            @NonNull AttachmentWidget attachmentView5,
            @NonNull AttachmentWidget attachmentView6,
            @NonNull ItemCardItemQuestionFavoriteAndAnalysisBinding layoutItemAnalysisAndFavorite,
            @NonNull LinearLayout llAnalysisAttachments,
            @NonNull ItemCardLayoutQuestionPreviousNextBinding llPreviousNextPanel,
            @NonNull LinearLayout llStemAttachments,
            @NonNull LinearLayout questionFillLayout,
            @NonNull TextView questionStem) {
        this.rootView = rootView;
        this.attachmentView1 = attachmentView1;
        this.attachmentView2 = attachmentView2;
        this.attachmentView3 = attachmentView3;
        this.attachmentView4 = attachmentView4;
        this.attachmentView5 = attachmentView5;
        this.attachmentView6 = attachmentView6;
        this.layoutItemAnalysisAndFavorite = layoutItemAnalysisAndFavorite;
        this.llAnalysisAttachments = llAnalysisAttachments;
        this.llPreviousNextPanel = llPreviousNextPanel;
        this.llStemAttachments = llStemAttachments;
        this.questionFillLayout = questionFillLayout;
        this.questionStem = questionStem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCardWidgetTextBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCardWidgetTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, so the inflater returns the
        // layout's own root rather than the parent, which is what bind needs; a non-null parent
        // still lends its layout params.
        View root = inflater.inflate(R.layout.item_card_widget_text, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCardWidgetTextBinding bind(@NonNull View rootView) {
        // Holds the ID of the latest lookup, so after a break it names the view that was not
        // found.
        int id;
        // Any failed lookup breaks out of this block, and only a full run reaches the return
        // inside it. Checks run in alphabetical order of ID names. Example: if attachment_view3 is
        // absent, id stays at R.id.attachment_view3, the remaining lookups are skipped and the
        // message ends with id/attachment_view3.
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

            id = R.id.layout_item_analysis_and_favorite;
            View layoutItemAnalysisAndFavorite = rootView.findViewById(id);
            if (layoutItemAnalysisAndFavorite == null) {
                break missingId;
            }
            // The included layout's root is handed to its own binding class, which resolves the
            // children of that layout.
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
            ItemCardLayoutQuestionPreviousNextBinding binding_llPreviousNextPanel = ItemCardLayoutQuestionPreviousNextBinding.bind(llPreviousNextPanel);

            id = R.id.ll_stem_attachments;
            LinearLayout llStemAttachments = rootView.findViewById(id);
            if (llStemAttachments == null) {
                break missingId;
            }

            id = R.id.question_fill_layout;
            LinearLayout questionFillLayout = rootView.findViewById(id);
            if (questionFillLayout == null) {
                break missingId;
            }

            id = R.id.question_stem;
            TextView questionStem = rootView.findViewById(id);
            if (questionStem == null) {
                break missingId;
            }

            // The cast requires the root to be a RelativeLayout; another view type fails here with
            // ClassCastException even after every ID resolved.
            return new ItemCardWidgetTextBinding((RelativeLayout) rootView, attachmentView1,
                    attachmentView2, attachmentView3, attachmentView4, attachmentView5,
                    attachmentView6, binding_layoutItemAnalysisAndFavorite, llAnalysisAttachments,
                    binding_llPreviousNextPanel, llStemAttachments, questionFillLayout,
                    questionStem);
        }
        // Reached only through a break; getResourceName turns the numeric ID into its
        // package:type/entry name so the message shows a readable ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
