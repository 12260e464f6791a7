/*
 * Image addresses of a course or classroom, of which only the large size is kept.
 */
package com.weldemex.kuozhi.core.bean.study.common;

import java.io.Serializable;

public class Cover implements Serializable {
    public String large;
}
