/*
 * A course set's title, cover and price range, in old float form and as a structured minimum
 * Price.
 */
package com.weldemex.kuozhi.core.bean.study.courseset;

import com.weldemex.kuozhi.core.bean.study.common.Cover;
import com.weldemex.kuozhi.core.bean.study.common.Price;

import java.io.Serializable;

public class CourseSet implements Serializable {
    public String title;
    public Cover cover;
    public float minCoursePrice;
    public float maxCoursePrice;
    public Price minCoursePrice2;
}
