/*
 * Turns a paper's question_type_seq into the two parallel lists that TestpaperActivity.launch
 * takes: tab titles, and the question type names behind them. Both methods walk the same sequence,
 * so index i matches in each list, and an empty sequence gives two empty lists.
 */
package com.weldemex.kuozhi.core.ui.study.tasks.testpaper.helper;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.QuestionType;
import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperDescription;

import java.util.ArrayList;

/**
 * The tabs of the answer screen: one for each question type of the paper, in the paper's order.
 */
public class TestpaperFragmentHelper {

    public static ArrayList<String> getTestpaperTypeTitles(TestpaperDescription testpaper) {
        ArrayList<String> titles = new ArrayList<>();
        for (QuestionType type : testpaper.metas.question_type_seq) {
            // Looks up the string resource named question_type_ followed by the type's name(), so
            // each QuestionType needs such a string.
            titles.add(StringUtils.getString(ResourceUtils.getStringIdByName("question_type_" + type.name())));
        }
        return titles;
    }

    /**
     * The question type that each tab's fragment shows.
     */
    public static ArrayList<String> getTestpaperFragments(TestpaperDescription testpaper) {
        ArrayList<String> fragments = new ArrayList<>();
        for (QuestionType type : testpaper.metas.question_type_seq) {
            fragments.add(type.name());
        }
        return fragments;
    }
}
