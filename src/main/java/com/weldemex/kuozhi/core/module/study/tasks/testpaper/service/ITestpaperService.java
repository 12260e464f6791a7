/*
 * Fetches a testpaper's info for a given target, such as a task, with the user's token.
 */
package com.weldemex.kuozhi.core.module.study.tasks.testpaper.service;

import com.weldemex.kuozhi.core.bean.study.tasks.testpaper.TestpaperInfo;

import rx.Observable;

public interface ITestpaperService {

    Observable<TestpaperInfo> getTestpaperInfo(int testpaperId, String targetType, int targetId, String token);
}
