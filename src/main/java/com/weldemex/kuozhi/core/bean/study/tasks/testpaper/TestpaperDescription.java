/*
 * A testpaper's summary: its name, question count, total score as the server's string, and
 * per-type metadata in metas.
 */
package com.weldemex.kuozhi.core.bean.study.tasks.testpaper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TestpaperDescription implements Serializable {
    public int id;
    public String name;
    public int itemCount;
    public String score;
    public Metas metas;

    /**
     * Either the list or the map is null when the data omits it.
     */
    public static class Metas implements Serializable {
        /** The question types in the paper's order. */
        public ArrayList<QuestionType> question_type_seq;
        /** How many questions of each type. */
        public HashMap<QuestionType, Integer> counts;
    }
}
