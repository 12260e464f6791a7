/*
 * Maps getTestpaperInfo onto a Retrofit GET that runs only when the returned Observable is
 * subscribed.
 */
package com.weldemex.kuozhi.core.module.study.tasks.testpaper.service;

import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperInfo;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public class TestpaperServiceImpl implements ITestpaperService {

    interface TestpaperApi {
        @GET("testpapers/{testpaperId}/info")
        Observable<TestpaperInfo> getTestpaperInfo(@Path("testpaperId") int testpaperId, @Query("targetType") String targetType,
                                                   @Query("targetId") int targetId, @Header(HttpUtils.TOKEN_HEADER) String token);
    }

    @Override
    public Observable<TestpaperInfo> getTestpaperInfo(int testpaperId, String targetType, int targetId, String token) {
        // For example, the arguments 12, "task" and 34 request
        // testpapers/12/info?targetType=task&targetId=34, with the token in the header named by
        // TOKEN_HEADER; Retrofit leaves a null targetType out of the query.
        return HttpUtils.create(TestpaperApi.class).getTestpaperInfo(testpaperId, targetType, targetId, token);
    }
}
