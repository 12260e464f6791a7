/*
 * Shared Glide request options, so course and classroom images show their default drawable while
 * loading and again if loading fails.
 */
package com.weldemex.kuozhi.core.module;

import com.bumptech.glide.request.RequestOptions;
import com.weldemex.kuozhi.core.R;

public class Constants {

    public static final RequestOptions IMAGE_COURSE_OPTION = new RequestOptions()
            .placeholder(R.drawable.default_course)
            .error(R.drawable.default_course);

    public static final RequestOptions IMAGE_CLASSROOM_OPTION = new RequestOptions()
            .placeholder(R.drawable.default_classroom)
            .error(R.drawable.default_classroom);
}
