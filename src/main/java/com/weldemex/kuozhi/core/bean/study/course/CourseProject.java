/*
 * A course plan with its course set and goods spec, where title and spec are read-only and set
 * only by parsing.
 */
package com.weldemex.kuozhi.core.bean.study.course;

import com.weldemex.kuozhi.core.bean.study.common.GoodsSpecs;
import com.weldemex.kuozhi.core.bean.study.courseset.CourseSet;

import java.io.Serializable;

/**
 * A course plan of a course set.
 */
public class CourseProject implements Serializable {
    public int id;
    private String title;
    public int enableFinish;
    public boolean hasCertificate;
    public int hitNum;
    public int studentNum;
    /**
     * Null when the data carries no course set, so check it before reading its cover or prices.
     */
    public CourseSet courseSet;
    private GoodsSpecs spec;

    public String getTitle() {
        return title;
    }

    public GoodsSpecs getSpec() {
        return spec;
    }
}
