/*
 * Builds a fresh Retrofit client, with RxJava call adapting and Gson conversion, on every create
 * call. The current school's url is read anew each time, so a school switch affects the next API
 * made.
 */
package com.weldemex.kuozhi.core.util.http;

import com.weldemex.kuozhi.core.module.school.service.SchoolServiceImpl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit APIs of the current school's server.
 */
public class HttpUtils {
    public static final String TOKEN_HEADER = "X-Auth-Token";

    public static <T> T create(Class<T> api) {
        return new Retrofit.Builder()
                .baseUrl(new SchoolServiceImpl().getCurrentSchool().url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(api);
    }
}
