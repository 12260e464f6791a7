/*
 * Shows an essay-style answer editor made of a text field and a four-column grid of image
 * thumbnails. The answer is stored as one string: the typed text followed by an `<img src="url"/>`
 * tag for each image in grid order. Every text edit, image add (from the "open_album" or
 * "OpenCamera" bridge callbacks) or image delete rebuilds that string into `mAnswers` and passes
 * it to `setQuestionResponse`. `restoreResult` splits a saved string back into text and images. In
 * analysis mode the editor is hidden, and the result, score, teacher-review and comment views are
 * filled from the question report.
 */
package com.weldemex.itemcard.components.response.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.RegexUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.weldemex.itemcard.R;
import com.weldemex.itemcard.bean.ItemQuestion;
import com.weldemex.itemcard.bean.QuestionReport;
import com.weldemex.itemcard.bean.QuestionReportStatus;
import com.weldemex.itemcard.bean.TestType;
import com.weldemex.itemcard.components.response.view.SelfReviewWithAssessment;
import com.weldemex.itemcard.components.response.view.SelfReviewWithExercise;
import com.weldemex.itemcard.rxbus.Bridge;
import com.weldemex.itemcard.ui.photo.ItemCardViewPagerActivity;
import com.weldemex.itemcard.utils.ConvertUtils;
import com.weldemex.itemcard.utils.DigitalUtils;
import com.weldemex.itemcard.utils.StringUtils;
import com.weldemex.itemcard.utils.html.HtmlHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextWidget extends BaseWidget {

    private static final int IMAGE_SIZE = 500;

    private EditText contentEdt;
    private ImageView mPhotoBtn;
    private ImageView mCameraBtn;
    private RecyclerView mRecyclerView;
    /**
     * Its data list is the image half of the answer, and `getAnswerText` writes image tags in this
     * list's order, so reordering it changes the saved answer.
     */
    ItemCardImageAdapter mImageAdapter;
    private View mToolsLayout;

    public RichTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RichTextWidget(Context context) {
        super(context);
    }

    public RichTextWidget(Context context, ItemQuestion itemQuestion) {
        super(context);
        mItemQuestion = itemQuestion;
    }

    @Override
    public int getWidgetLayoutId() {
        return R.layout.item_card_widget_rich_text;
    }

    @Override
    public void initView() {
        mToolsLayout = findViewById(R.id.essay_tools_layout);
        contentEdt = findViewById(R.id.essay_content);
        mPhotoBtn = findViewById(R.id.essay_photo);
        mCameraBtn = findViewById(R.id.essay_camera);
        mRecyclerView = findViewById(R.id.rv_images);
        // Four thumbnails per row; the `iv_image` and `iv_delete` ids registered below are child
        // views of each cell's layout.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mImageAdapter = new ItemCardImageAdapter();
        mRecyclerView.setAdapter(mImageAdapter);
        mImageAdapter.addChildClickViewIds(R.id.iv_image, R.id.iv_delete);
        mImageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // A delete changes the answer, so the string is rebuilt from the remaining images and
            // the current text right after removal, just as a text edit would do.
            if (view.getId() == R.id.iv_delete) {
                mImageAdapter.removeAt(position);
                mAnswers.clear();
                mAnswers.add(getAnswerText());
                setQuestionResponse(mAnswers);
            } else {
                // Any other registered child is the thumbnail itself, which opens the image viewer
                // on a one-element array starting at index 0, so only the tapped image is shown
                // and not the whole grid.
                ImageEntity imageEntity = mImageAdapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("index", 0);
                bundle.putStringArray("lottie_images", new String[]{imageEntity.getUrl()});
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The target is named by this app's package plus the viewer's class name rather
                // than by a class reference in the Intent constructor.
                intent.setComponent(
                        new ComponentName(mContext.getPackageName(), ItemCardViewPagerActivity.class.getName()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // The watcher is attached before `restoreResult` runs, so the `setText` there fires
        // `afterTextChanged`, and the restored answer is re-serialized and reported once more. At
        // that point the images are already in the adapter.
        contentEdt.addTextChangedListener(onTextChangedListener);
        // The photo and camera buttons both go through the event bridge, and each reply bundle is
        // handled by `addImageToEdit`, so both sources store images the same way.
        mPhotoBtn.setOnClickListener(v -> {
            Bridge.getInstance().dispatchEvent("open_album", new Bridge.Callback() {
                @Override
                public void call(Bundle bundle) {
                    addImageToEdit(bundle);
                }
            });
        });
        mCameraBtn.setOnClickListener(v -> {
            Bridge.getInstance().dispatchEvent("OpenCamera", new Bridge.Callback() {
                @Override
                public void call(Bundle bundle) {
                    addImageToEdit(bundle);
                }
            });
        });
        if (isContinueAnswerMode()) {
            restoreResult(mItemQuestion.getItemQuestionResponse().getResponse());
        }
        if (isAnalysis()) {
            setAnalysisView();
        }
    }

    @Override
    protected void setAnalysisView() {
        // Analysis is read-only, so the editor and its photo/camera tools are hidden and the image
        // grid is left as the only remaining input view.
        showFavoriteView(true);
        contentEdt.setVisibility(GONE);
        mToolsLayout.setVisibility(GONE);
        mAnalysisVS = this.findViewById(R.id.rl_item_question_choice_analysis);
        mAnalysisVS.setVisibility(VISIBLE);
        initQuestionResultView(this);
    }

    private TextWatcher onTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Only the after-change callback acts, so the answer is rebuilt once per edit from the
        // final text rather than from the partial change ranges.
        @Override
        public void afterTextChanged(Editable editable) {
            mAnswers.clear();
            mAnswers.add(getAnswerText());
            setQuestionResponse(mAnswers);
        }
    };

    private SpannableStringBuilder getAnswerByImageSpanToText(Editable editable) {
        SpannableStringBuilder sb = new SpannableStringBuilder(editable);
        ImageSpan[] imageSpans = sb.getSpans(0, sb.length(), ImageSpan.class);
        for (ImageSpan part : imageSpans) {
            int start = sb.getSpanStart(part);
            int end = sb.getSpanEnd(part);
            String replace = String.format("<img src=\"%s\"/>", part.getSource());
            sb.replace(start, end, replace);
        }
        return sb;
    }

    /**
     * Builds the stored answer string. For example, text "abc" with images u1 and u2 gives
     * `abc<img src="u1"/><img src="u2"/>`. With no images it is just the text, and with no text it
     * is just the tags.
     */
    private String getAnswerText() {
        StringBuilder builder = new StringBuilder();
        builder.append(contentEdt.getText().toString());
        if (mImageAdapter.getData().size() > 0) {
            for (ImageEntity imageEntity : mImageAdapter.getData()) {
                builder.append(String.format("<img src=\"%s\"/>", imageEntity.getUrl()));
            }
        }
        return builder.toString();
    }

    @Override
    protected void restoreResult(List<String> result) {
        // An empty list leaves the editor and grid untouched, and only the first element is read,
        // since `getAnswerText` always produces a single string.
        if (result.size() > 0) {
            String response = result.get(0);
            // Restored images get a null bitmap, so the adapter loads each one from its URL with
            // Glide instead of a local thumbnail. `mImageAdapter.setList` runs before
            // `contentEdt.setText` so that the watcher's rebuild includes them.
            List<String> imgSrc = getImgSrc(response);
            List<ImageEntity> datas = new ArrayList<>();
            for (String s : imgSrc) {
                datas.add(new ImageEntity(s, null));
            }
            mImageAdapter.setList(datas);
            // The img tags are stripped so the editor holds only the text, which was saved as
            // plain text and is restored as it is.
            String s = RegexUtils.getReplaceAll(response, "<img.+?\\/>", "");
            contentEdt.setText(s);
        }
    }

    @Override
    protected void initQuestionResultView(View questionLayout) {
        TextView response = questionLayout.findViewById(R.id.question_my_answer);
        TextView answer = questionLayout.findViewById(R.id.question_right_answer);
        TextView answerLabel = questionLayout.findViewById(R.id.question_my_answer_label);
        TextView questionScoreTv = questionLayout.findViewById(R.id.question_score);
        TextView questionScoreLabelTv = questionLayout.findViewById(R.id.question_score_label);
        ImageView result = questionLayout.findViewById(R.id.iv_question_result);
        LinearLayout teacherReviewLl = findViewById(R.id.ll_item_question_review_label);
        TextView teacherReviewTv = findViewById(R.id.question_teacher_review);
        TextView manualMarkingTv = findViewById(R.id.question_manual_marking);
        SelfReviewWithExercise selfReviewWithExercise = findViewById(R.id.ll_self_review_with_exercise);
        SelfReviewWithAssessment selfReviewWithAssessment = findViewById(R.id.ll_self_review_with_assessment);
        selfReviewWithAssessment.setItemQuestion(mItemQuestion);
        selfReviewWithExercise.setItemQuestion(mItemQuestion);
        String text = "";
        // In favorite mode the score row is hidden here, and later steps also hide the result
        // icon.
        if (mItem.isShowFavoriteMode()) {
            questionScoreLabelTv.setVisibility(View.GONE);
            questionScoreTv.setVisibility(View.GONE);
            hideAnalysisPartViewByIsShowFavoriteMode(questionLayout);
        }

        QuestionReport itemQuestionReport = mItemQuestion.getItemQuestionReport();
        // 设置用户答案结果
        restoreQuestionResponse(itemQuestionReport);
        // A missing report, an empty response list or a `no_answer` status all show the no-answer
        // text with the wrong icon. A `wrong` or `part_right` status shows the user's answer with
        // the wrong icon. Any other status gets the right icon and a different text color.
        if (itemQuestionReport == null || itemQuestionReport.getResponse().size() == 0 || QuestionReportStatus.no_answer == itemQuestionReport.getStatus()) {
            result.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_card_question_result_wrong));
            result.setBackgroundResource(R.drawable.item_card_answer_bg_wrong);
            text = getResources().getString(R.string.item_card_no_answer);
            response.setTextColor(ContextCompat.getColor(mContext, R.color.item_card_secondary_color));
        } else if (QuestionReportStatus.wrong == itemQuestionReport.getStatus() || QuestionReportStatus.part_right == itemQuestionReport.getStatus()) {
            result.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_card_question_result_wrong));
            result.setBackgroundResource(R.drawable.item_card_answer_bg_wrong);
            text = answerListToStr(coverResultAnswer(itemQuestionReport.getResponse()));
            response.setTextColor(ContextCompat.getColor(mContext, R.color.item_card_secondary_color));
        } else {
            result.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.item_card_question_result_right));
            result.setBackgroundResource(R.drawable.item_card_answer_bg_right);
            text = answerListToStr(coverResultAnswer(itemQuestionReport.getResponse()));
            response.setTextColor(ContextCompat.getColor(mContext, R.color.item_card_secondary_font_color));
        }
        // Even with a report, the converted answer can come out empty, and that case is shown as
        // no answer too.
        if (text.isEmpty()) {
            text = getResources().getString(R.string.item_card_no_answer);
            response.setTextColor(ContextCompat.getColor(mContext, R.color.item_card_secondary_color));
        }
        // The answer is rendered as HTML, so the `<img>` tags stored by `getAnswerText` display as
        // images in the result view.
        SpannableStringBuilder spans = HtmlHelper.getHtmlTextSpan(mContext, text, response);
        response.setText(spans);
        // 设置正确答案
        setQuestionRightAnswer(answer);
        showAnalysisView(true);
        // 人工批改答疑去教师点评
        if (!(mItemQuestion.isSelfReview() || (itemQuestionReport != null && QuestionReportStatus.reviewing == itemQuestionReport.getStatus()))) {
            if (itemQuestionReport != null && !mItemQuestion.isSelfReview()) {
                questionScoreLabelTv.setVisibility(View.VISIBLE);
                questionScoreTv.setVisibility(VISIBLE);
                questionScoreTv.setText(DigitalUtils.removeZero(itemQuestionReport.getScore()) + getResources().getString(R.string.item_card_score));
                teacherReviewLl.setVisibility(View.GONE);
                mAnalysisCommentsLayouts.setVisibility(View.VISIBLE);
            }
        } else {
            questionScoreTv.setVisibility(View.GONE);
            questionScoreLabelTv.setVisibility(View.GONE);
            mAnalysisCommentsLayouts.setVisibility(View.GONE);
            teacherReviewLl.setVisibility(VISIBLE);
            if (!mItemQuestion.getManualMarking()) {
                teacherReviewTv.setVisibility(GONE);
                manualMarkingTv.setVisibility(VISIBLE);
            } else {
                teacherReviewTv.setVisibility(VISIBLE);
                manualMarkingTv.setVisibility(GONE);
                if (mItemQuestion.isSelfReview()) {
                    teacherReviewTv.setText(mContext.getString(R.string.item_card_self_revewing));
                    if (mItemQuestion.getAnswerScene() != null &&
                            mItemQuestion.getAnswerScene().getTestType() == TestType.ASSESSMENT_EXERCISE) {
                        selfReviewWithAssessment.setVisibility(View.VISIBLE);
                    }
                    if (mItemQuestion.getAnswerScene() != null &&
                            mItemQuestion.getAnswerScene().getTestType() == TestType.CHAPTER_EXERCISE) {
                        selfReviewWithExercise.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Marker mode returns early, so the comment text, the result icon visibility and the label
        // margin below are left as they were.
        if (mItem.isQuestionMarkerMode()) {
            questionScoreLabelTv.setVisibility(View.GONE);
            questionScoreTv.setVisibility(View.GONE);
            return;
        } else {
            // Chapter exercises never show a score, even when the branch above made it visible.
            if (mItemQuestion.getAnswerScene() != null &&
                    mItemQuestion.getAnswerScene().getTestType() == TestType.CHAPTER_EXERCISE) {
                questionScoreLabelTv.setVisibility(View.GONE);
                questionScoreTv.setVisibility(View.GONE);
            }
            // A comment is rendered as HTML, while a missing report or an empty comment both show
            // the placeholder.
            if (itemQuestionReport != null && !StringUtils.isEmpty(itemQuestionReport.getComment())) {
                SpannableStringBuilder htmlTextSpan = HtmlHelper.getHtmlTextSpan(mContext, itemQuestionReport.getComment(), mAnalysisComments);
                mAnalysisComments.setText(htmlTextSpan);
            } else if (itemQuestionReport != null && StringUtils.isEmpty(itemQuestionReport.getComment())) {
                mAnalysisComments.setText(R.string.item_card_no_teacher_comments);
            } else {
                mAnalysisComments.setText(R.string.item_card_no_teacher_comments);
            }
        }
        // These layout params are changed in place and set back on the label at the end, so the
        // 14dp margin only takes effect through that final call.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) answerLabel.getLayoutParams();
        // 自评或批阅中时不展示结果图标
        if ((!mItemQuestion.isSelfReview() && (itemQuestionReport == null || QuestionReportStatus.reviewing != itemQuestionReport.getStatus()))) {
            result.setVisibility(View.VISIBLE);
        } else {
            result.setVisibility(View.GONE);
            layoutParams.setMargins(ConvertUtils.dp2px(14), 0, 0, 0);
        }
        // Favorite mode hides the icon after the margin decision, so in that case the label keeps
        // its default margin.
        if (mItem.isShowFavoriteMode()) {
            result.setVisibility(View.GONE);
        }
        answerLabel.setLayoutParams(layoutParams);
    }

    @Override
    public void setQuestionRightAnswer(TextView answerTv) {
        // The correct answers are joined and rendered as HTML, then colored across their whole
        // length. Because of `SPAN_EXCLUSIVE_INCLUSIVE`, text appended at the end would take the
        // same color.
        String correctAnswer = answerListToStr(mItemQuestion.getAnswer());
        SpannableStringBuilder htmlTextSpan = HtmlHelper.getHtmlTextSpan(mContext, correctAnswer, answerTv);
        int color = mContext.getResources().getColor(R.color.primary_color);
        htmlTextSpan.setSpan(new ForegroundColorSpan(color), 0, htmlTextSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        answerTv.setText(htmlTextSpan);
    }

    final void addImageToEdit(Bundle data) {
        // "file" is the local path used only to decode the thumbnail, and "image" is the URL
        // written into the answer.
        String image = data.getString("file");
        String url = data.getString("image");
        BitmapFactory.Options options = new BitmapFactory.Options();

        // A sample size of 2 halves each dimension; for example, a 4000×3000 photo decodes as
        // 2000×1500, using a quarter of the memory. If the file cannot be decoded, the bitmap is
        // null and the adapter falls back to loading the URL.
        options.inSampleSize = 2;
        Bitmap bitmap = BitmapFactory.decodeFile(image, options);
        mImageAdapter.addData(new ImageEntity(url, bitmap));
        mAnswers.clear();
        mAnswers.add(getAnswerText());
        setQuestionResponse(mAnswers);
    }

    private void insertImage(EditText editText, String path, Bitmap bitmap, String url) {
        Editable editable = editText.getEditableText();
        // 获得整个图片的 SpanBuilder
        SpannableString builder = new SpannableString(String.format("<img src=\"%s\"/>", url));
        // 获得当前光标位置
        int index = editText.getSelectionStart();
        int defaultIndex = index < 0 ? 0 : index;
        if (IMAGE_SIZE < bitmap.getWidth()) {
            bitmap = scaleImage(bitmap);
        }
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(2, 0, drawable.getIntrinsicWidth() + 2, drawable.getIntrinsicHeight() + 2);
        // 为这部分 SpanBuilder 添加一个 ImageSpan，drawable 为要加载图片，url 是为这个图片定义的一个标记
        // ImageSpan 是继承自 DynamicDrawableSpan 的
        ImageSpan span = new ImageSpan(drawable, url);
        // 将这个 ImageSpan 附加到 SpanBuilder 上，范围设定为整个文本
        // Spannable.SPAN_EXLCUSIVE_EXCLUSIVE 表示这个 Span 是独立的，前后加字符，不影响他本身
        builder.setSpan(span, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 将 builder 添加到 editable 中。
        editable.insert(defaultIndex, builder);
    }

    private Bitmap scaleImage(Bitmap bitmap) {
        // 得到图片的宽，高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 设置想要的大小
        int newWidth = ConvertUtils.dp2px(IMAGE_SIZE);
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        if (scaleWidth > (((float) newWidth) / height)) {
            scaleWidth = ((float) newWidth) / height;
        }
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    /**
     * Collects the src values of `<img>` tags, and `restoreResult` uses it to rebuild the image
     * list. The case-insensitive outer pattern finds the tags, and the inner pattern captures what
     * follows `src=` and an optional quote, up to a quote, '>' or whitespace. For example, `<img
     * src="a.png"/>` yields "a.png". Input with no tags gives an empty list.
     */
    public static List<String> getImgSrc(String htmlStr) {
        String editElement;
        List<String> userElementImgList = new ArrayList<String>();
        Pattern imagePattern = Pattern.compile
                ("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE);
        Matcher imageMatcher = imagePattern.matcher(htmlStr);
        editElement = "";
        while (imageMatcher.find()) {
            editElement = editElement + "," + imageMatcher.group();
            Pattern srcPattern = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher srcMatcher = srcPattern.matcher(editElement);
            while (srcMatcher.find()) {
                userElementImgList.add(srcMatcher.group(1));
            }
        }
        return userElementImgList;
    }

    /**
     * Pairs the answer URL with an optional local thumbnail; a null bitmap tells the adapter to
     * load the URL instead.
     */
    public static class ImageEntity {

        public ImageEntity(String url, Bitmap bitmap) {
            this.url = url;
            this.bitmap = bitmap;
        }

        private String url;
        private Bitmap bitmap;

        public String getUrl() {
            return url;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    public static class ItemCardImageAdapter extends BaseQuickAdapter<ImageEntity, BaseViewHolder> implements LoadMoreModule {

        public ItemCardImageAdapter() {
            super(R.layout.item_card_image_frame);
        }

        @Override
        protected void convert(BaseViewHolder holder, ImageEntity imageEntity) {
            ImageView imageView = holder.getView(R.id.iv_image);
            if (imageEntity.getBitmap() == null) {
                Glide.with(getContext()).load(imageEntity.getUrl()).into(imageView);
            } else {
                holder.setImageBitmap(R.id.iv_image, imageEntity.getBitmap());
            }
        }

        @Override
        public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
            return new BaseLoadMoreModule(baseQuickAdapter);
        }
    }
}
