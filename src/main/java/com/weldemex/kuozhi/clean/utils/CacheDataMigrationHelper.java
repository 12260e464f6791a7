/*
 * Moves a user's old m3u8 video downloads, kept as segment files under a per-user, per-host folder
 * and tracked in the SQLite tables data_m3u8 and data_m3u8_url, into the Room download tables and
 * a media-keyed file layout. start() runs a fixed sequence: scan the old folders, wipe the user's
 * new-format downloads, read course–classroom links from data_cache, then fetch each lesson,
 * course and classroom from the server into in-memory pre-save lists. It then writes those lists
 * to Room, renames the segment files and deletes the old rows and folder. Every step shares the
 * instance's maps and lists, and progress goes to the Rx emitter passed to start(); a failed check
 * throws IllegalArgumentException, which ends the run.
 */
package com.weldemex.kuozhi.clean.utils;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.weldemex.kuozhi.clean.api.ClassroomApi;
import com.weldemex.kuozhi.clean.api.CourseApi;
import com.weldemex.kuozhi.clean.api.LessonApi;
import com.weldemex.kuozhi.clean.bean.Cache;
import com.weldemex.kuozhi.clean.bean.ClassroomBean;
import com.weldemex.kuozhi.clean.bean.CourseItemBean;
import com.weldemex.kuozhi.clean.bean.CourseTaskBean;
import com.weldemex.kuozhi.clean.bean.LessonItemBean;
import com.weldemex.kuozhi.clean.bean.User;
import com.weldemex.kuozhi.clean.bean.course.Course;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomCoursesDB;
import com.weldemex.kuozhi.clean.bean.db.ClassRoomDB;
import com.weldemex.kuozhi.clean.bean.db.CourseDB;
import com.weldemex.kuozhi.clean.bean.db.LessonDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadDB;
import com.weldemex.kuozhi.clean.bean.db.MediaDownloadUrlDB;
import com.weldemex.kuozhi.clean.bean.db.MediaType;
import com.weldemex.kuozhi.clean.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.clean.http.HttpUtils;
import com.weldemex.kuozhi.clean.module.course.task.catalog.CourseCacheManagerPresenter;
import com.weldemex.kuozhi.clean.utils.biz.SharedPrefsHelper;
import com.weldemex.kuozhi.clean.utils.room.AppDatabase;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.download.DownloadTaskUtil;
import com.weldemex.kuozhi.v3.download.LessonDownloadManager;
import com.weldemex.kuozhi.v3.download.M3U8Util;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.sql.SqliteUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;
import rx.Emitter;

/**
 * Holds per-run state in instance fields, so one instance runs one migration at a time; start() is
 * marked for a worker thread because it makes blocking HTTP calls and file moves.
 */
public class CacheDataMigrationHelper {
    public static final String TAG = "CacheDataMigration";

    /**
     * 旧的文件列表
     * key 课时
     * value 对应的文件名列表
     */
    private SparseArray<List<String>> oldLessonFileListMap = new SparseArray<>();
    /**
     * key 课程
     * value 班级
     */
    private SparseArray<Integer> courseClassRoomIdMap = new SparseArray<>();
    /**
     * key 课时
     * value 资源
     */
    private SparseArray<Integer> lessonMediaIdMap = new SparseArray<>();
    /**
     * key 课时
     * value 课程
     */
    private SparseArray<Integer> lessonCourseIdMap = new SparseArray<>();
    /**
     * 课程过滤
     */
    private List<Integer> courseFilter = new ArrayList<>();
    /**
     * 班级过滤
     */
    private List<Integer> classRoomFilter = new ArrayList<>();


    //=================================预保存清单====================================

    private List<CourseDB> preSaveCourseDBList = new ArrayList<>();
    /**
     * Pre-save lists are filled while lessons are resolved and written to Room together in
     * saveCacheDataToDB, so a failure during resolution leaves Room untouched apart from
     * clearNewSource's deletions.
     */
    private List<ClassRoomDB> preSaveClassRoomDBList = new ArrayList<>();
    private List<ClassRoomCoursesDB> preSaveClassRoomCoursesDBList = new ArrayList<>();
    private List<MediaDownloadDB> preSaveMediaDownloadDBList = new ArrayList<>();
    private List<LessonDownloadDB> preSaveLessonDownloadDBList = new ArrayList<>();
    private List<MediaDownloadUrlDB> preSaveMediaDownloadUrlDBList = new ArrayList<>();

    /**
     * A single shared object: sendProgressInfo overwrites its fields before each onNext, so a
     * subscriber that keeps the reference sees it change on the next update.
     */
    private ProgressInfo progressInfo = new ProgressInfo();
    /**
     * Null until start() sets it; while null, sendProgressInfo only logs.
     */
    private Emitter<ProgressInfo> progressInfoEmitter;

    /**
     * Resets every map, filter and pre-save list so that a second start() on the same instance
     * does not save rows collected by an earlier run.
     */
    private void clearAllList() {
        oldLessonFileListMap.clear();
        courseClassRoomIdMap.clear();
        lessonMediaIdMap.clear();
        lessonCourseIdMap.clear();
        courseFilter.clear();
        classRoomFilter.clear();
        preSaveCourseDBList.clear();
        preSaveClassRoomDBList.clear();
        preSaveClassRoomCoursesDBList.clear();
        preSaveMediaDownloadDBList.clear();
        preSaveLessonDownloadDBList.clear();
        preSaveMediaDownloadUrlDBList.clear();
    }

    public WeldemexApp app = WeldemexApp.app;
    /**
     * Stays 0 when ApiTokenUtils returns no user; it is part of every old-path and old-table
     * lookup below.
     */
    public int mUserId;
    public String mTargetHost;
    public SqliteUtil mSqliteUtil;

    public CacheDataMigrationHelper() {
        User user = ApiTokenUtils.getUserInfo();
        if (user != null) {
            mUserId = user.id;
        }
        // The host is read once here; every query and path in this class uses this copy.
        mTargetHost = app.domain;
        mSqliteUtil = SqliteUtil.getUtil(app);
    }

    /**
     * Order matters: status 1 is saved before any change, and new-format rows are cleared before
     * new ones go in. Classroom links load before lessons are handled because preSaveClassRoomData
     * reads them. Room rows are saved before files move, and old records are deleted last.
     * Progress goes 0, 1–10, 11–20, 21–80, 81–95, 96–98, 99, then 100, which also completes the
     * emitter.
     */
    @WorkerThread
    public void start(Emitter<ProgressInfo> progressInfoEmitter) {
        this.progressInfoEmitter = progressInfoEmitter;
        sendProgressInfo(0, "开始数据迁移");
        CacheDataMigrationManager.saveMigrationStatus(1, mUserId);
        clearAllList();
        loadOldLocalSourceMap();
        // loadOldLocalSourceMap already throws on an empty root folder; this covers a root whose
        // lesson subfolders were all skipped for lacking a finished data_m3u8 row.
        if (oldLessonFileListMap.size() == 0) {
            throwError("没有待迁移的本地文件～");
        }
        //清除已经下载过的记录
        clearNewSource();
        loadCourseClassRoomMap();
        handleOldLocalSourceMap();
        // Status 2 is saved once every lesson has been resolved into the pre-save lists; saving to
        // Room and moving files follow.
        CacheDataMigrationManager.saveMigrationStatus(2, mUserId);
        saveCacheDataToDB();
        moveOldFileToNewPath();
        //清除旧的记录
        clearOldSource();
        CacheDataMigrationManager.saveMigrationStatus(3, mUserId);
        sendProgressInfo(100, "恭喜小主，数据迁移已顺利完成啦～");
    }

    /**
     * Deletes each Room-tracked lesson download of this user through DownloadTaskUtil, skipping
     * lessons whose media row is gone. Exceptions are caught and logged, so a failure here does
     * not stop start().
     */
    public void clearNewSource(){
        try {
            Log.d(TAG, "清除新的缓存资源...");
            List<LessonDownloadDB> lessonDownloadDBList = AppDatabase.getInstance().getLessonDownloadDao().getByUserId(mUserId);
            if (CollectionUtils.isEmpty(lessonDownloadDBList)){
                return;
            }
            for (LessonDownloadDB lessonDownloadDB : lessonDownloadDBList){
                MediaDownloadDB mediaDownloadDB = AppDatabase.getInstance().getMediaDownloadDao().getByMediaId(lessonDownloadDB.mediaId);
                if (mediaDownloadDB == null){
                    continue;
                }
                DownloadTaskUtil.deleteDownloadLesson(mUserId, lessonDownloadDB.lessonId, mediaDownloadDB.mediaId, mediaDownloadDB.mediaType);
            }
            Log.d(TAG, "清除新的缓存资源成功~");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "清除新的缓存资源失败~");
        }
    }

    /**
     * Deletes each old data_m3u8 row of this user and host. data_m3u8_url rows are keyed only by
     * lessonId, so they are deleted once no data_m3u8 row on this host, for any user, still names
     * the lesson. Errors are logged, not rethrown, so start() still reaches status 3.
     */
    public void clearOldSource(){
        try {
            sendProgressInfo(98, "清除旧的缓存资源...");

            List<M3U8DbModel> m3U8DbModelList = queryM3U8ModelByUserId();
            for (M3U8DbModel m3U8DbModel: m3U8DbModelList) {
                mSqliteUtil.delete("data_m3u8", "host=? and userId=? and lessonId=?", new String[]{mTargetHost, String.valueOf(mUserId), String.valueOf(m3U8DbModel.lessonId)});
                List<M3U8DbModel> m3U8DbModelByLessonList = queryM3U8ModelByLessonId(m3U8DbModel.lessonId);
                if (CollectionUtils.isEmpty(m3U8DbModelByLessonList)){
                    mSqliteUtil.delete("data_m3u8_url", "lessonId=?", new String[]{String.valueOf(m3U8DbModel.lessonId)});
                }
            }

            // Lesson id 0 selects the user/host root, so this removes the whole old folder,
            // including any segment files that matched no url row and were not moved.
            com.blankj.utilcode.util.FileUtils.delete(getOldM3u8FilePath(0));

            sendProgressInfo(99, "清除旧的缓存资源成功~");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "清除旧的缓存资源失败~");
        }
    }

    /**
     * Renames each segment in preSaveMediaDownloadUrlDBList from the old lesson folder to the
     * media-keyed path from PathHelper, using the url field as the file name on both sides. A
     * failed rename throws, leaving the Room rows saved and earlier files already moved.
     */
    private void moveOldFileToNewPath(){
        Log.d(TAG, "移动旧文件到新路径: " + preSaveMediaDownloadUrlDBList.size());

        int count = 0;
        int lastProgress = 0;
        int moveProgress = 0;
        for(MediaDownloadUrlDB downloadUrlDB : preSaveMediaDownloadUrlDBList){
            String oldFileNameStr = downloadUrlDB.url;
            File oldFile = getOldM3u8File(oldFileNameStr, downloadUrlDB.lessonId);

            File newFile = PathHelper.getM3u8File(mTargetHost, downloadUrlDB.mediaId, oldFileNameStr);
            Log.d(TAG, "移动旧文件到新路径：" + oldFileNameStr);

            // Removing an existing target first lets the old segment take its place.
            if (newFile.exists()) {
                newFile.delete();
            }
            boolean renameSuccess = oldFile.renameTo(newFile);
            Log.d(TAG, renameSuccess + ": " + oldFile.getAbsolutePath() + " => " + newFile.getAbsolutePath());

            if (!renameSuccess){
                throwError("文件移动失败：" + oldFileNameStr);
            }

            // Scales the count to 0..2 on a 3-point band above 95. With 4 segments, counts 0 and 1
            // give 0, count 2 gives 1 (sends 96) and count 3 gives 2 (sends 97); 98 follows the
            // loop. A value equal to the last one is not sent again.
            moveProgress = (int)(count/(preSaveMediaDownloadUrlDBList.size()*1.0f)*3f);
            if (moveProgress > 0 && moveProgress > lastProgress){
                sendProgressInfo( 95+moveProgress, "");
            }
            count++;
            lastProgress = moveProgress;
        }

        sendProgressInfo( 98, "移动旧文件到新路径完成："+preSaveMediaDownloadUrlDBList.size());
    }


    /**
     * Writes courses, then classrooms and their course links, then media, segment and lesson
     * downloads, each batch only when its list is non-empty; the progress values 81–95 follow that
     * order.
     */
    private void saveCacheDataToDB() {
        Log.d(TAG, "保存下载记录");
        saveCourseDataToDB();
        saveClassRoomDataToDB();
        saveDownloadDataToDB();
        sendProgressInfo(95, "保存下载记录完成");
    }

    /**
     * 1. 处理之前的下载资源（文件） oldLessonFileListMap
     */
    private void handleOldLocalSourceMap() {
        Log.d(TAG, "处理缓存文件关联的信息:" + oldLessonFileListMap.size());

        int lastProgress = 0;
        int handleProgress = 0;
        // Lessons without a finished data_m3u8 row are skipped without sending progress.
        for (int i = 0; i < oldLessonFileListMap.size(); i++) {
            int key = oldLessonFileListMap.keyAt(i);
            List<String> value = oldLessonFileListMap.valueAt(i);
            M3U8DbModel m3U8DbModel = queryM3U8Model(key, 1);
            if (m3U8DbModel == null) {
                continue;
            }
            handleLessonSourceList(key, value, m3U8DbModel);

            // Uses the index of the current lesson, scaled to 60 points on top of 20, plus 1. With
            // 10 lessons, i = 5 gives 30 and sends 51; the last one, i = 9, gives 54 and sends 75,
            // and 80 is sent after the loop.
            handleProgress = (int) (i / (oldLessonFileListMap.size() * 1.0f) * 60f);
            if (handleProgress > 0 && handleProgress > lastProgress) {
                sendProgressInfo(20 + handleProgress + 1, "");
            }
            lastProgress = handleProgress;
        }

        sendProgressInfo(80, "处理缓存文件关联的信息完成=================" + oldLessonFileListMap.size());
    }

    /**
     * Builds courseClassRoomIdMap from the old data_cache rows of type classroom_course_ids; rows
     * with an empty key or value are ignored.
     */
    private void loadCourseClassRoomMap() {
        sendProgressInfo(11, "加载课程班级关系=================");
        Map<String, String> courseClassRoomMap = queryClassRoomCourseIds();
        Log.d(TAG, "查询课程班级关系记录完成: " + courseClassRoomMap.size());
        Set<Map.Entry<String, String>> entries = courseClassRoomMap.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            // The classroom id is the second hyphen-separated part of the key, so a key prefix-12
            // with value 3,5 maps courses 3 and 5 to classroom 12. put replaces, so a course
            // listed under several classrooms keeps whichever entry the HashMap yields last.
            key = key.split("-")[1];
            String[] courseIds = value.split(",");
            for (String courseId : courseIds) {
                courseClassRoomIdMap.put(Integer.parseInt(courseId), Integer.parseInt(key));
                Log.d(TAG, "遍历课程班级关系: " + courseId + "=>" + key);
            }
        }
        sendProgressInfo(20, "加载课程班级关系结束: " + courseClassRoomIdMap.size() + "=================");
    }

    /**
     * The parser collects each row into the map as a side effect and returns null, so the query's
     * own result is not used; a repeated key keeps the last row read.
     */
    private Map<String, String> queryClassRoomCourseIds() {
        Log.d(TAG, "查询课程班级关系记录：data_cache");
        Map<String, String> filterClassRoomCourseIdsMap = new HashMap<>();
        SqliteUtil.QueryParser<Cache> queryParser = new SqliteUtil.QueryParser<Cache>() {
            @Override
            public Cache parse(Cursor cursor) {
                String key = cursor.getString(cursor.getColumnIndex("key"));
                String value = cursor.getString(cursor.getColumnIndex("value"));
                filterClassRoomCourseIdsMap.put(key, value);
                return null;
            }
        };
        mSqliteUtil.query(queryParser, "select * from data_cache where type=?", "classroom_course_ids");
        return filterClassRoomCourseIdsMap;
    }

    /**
     * 2. 处理本地下载文件列表相关联的数据
     *
     * @param lessonId          课时
     * @param lessonFileNameList 课时缓存文件列表
     */
    private void handleLessonSourceList(int lessonId, List<String> lessonFileNameList, M3U8DbModel m3U8DbModel) {
        Log.d(TAG, "处理课时关联的数据: " + lessonId);
        //请求课时信息
        LessonItemBean lessonItemBean = requestLessonItemBean(lessonId);
        Log.d(TAG, "lessonItemBean: " + lessonItemBean);
        // A mediaId of 0 counts as a failed request, as does a null body, which the request method
        // also returns after any caught exception.
        if (lessonItemBean == null || lessonItemBean.mediaId == 0) {
            throwError("请求课时数据失败");
        }
        int mediaId = lessonItemBean.mediaId;
        Log.d(TAG, "请求课时数据成功：" + lessonItemBean.title + lessonId + "=>" + mediaId);

        // The lesson is stored here, before the course and classroom steps, so it stays stored
        // even if one of them throws.
        LessonDownloadManager.saveLessonData(lessonItemBean);

        lessonMediaIdMap.put(lessonId, mediaId);
        int courseId = lessonItemBean.courseId;
        if (courseId == 0) {
            //课时数据未返回课程id时，从本地取值
            LessonItemBean localLessonItemBean = queryLessonData(lessonId);
            Log.d(TAG, "localLessonItem: " + localLessonItemBean);
            if (localLessonItemBean == null) {
                throwError("查询本地课时数据失败");
            }
            courseId = localLessonItemBean.courseId;
        }
        lessonCourseIdMap.put(lessonId, courseId);
        //请求并预保存课程信息
        preSaveCourseData(courseId);
        //请求并预保存班级信息
        preSaveClassRoomData(courseId);
        //保存下载信息
        preSaveDownloadData(courseId, lessonId, mediaId, lessonFileNameList, m3U8DbModel);
    }

    /**
     * Builds the Room rows for one lesson. Media and segment rows are made only when Room has no
     * row for this mediaId yet; the lesson-download row linking user, course, lesson and media is
     * added on every call.
     */
    private void preSaveDownloadData(int courseId, int lessonId, int mediaId, List<String> lessonFileNameList, M3U8DbModel m3U8DbModel) {
        Log.d(TAG, "保存课时下载数据相关记录到预保存列表：" + lessonId);

        MediaDownloadDB localMediaDownloadDB = AppDatabase.getInstance().getMediaDownloadDao().getByMediaId(mediaId);
        Log.d(TAG, "localMediaDownloadDB: " + localMediaDownloadDB);
        if (localMediaDownloadDB == null) {
            List<MediaDownloadUrlDB> mediaDownloadUrlDBList = new ArrayList<>();
            Map<String, DataM3u8UrlBean> dataM3u8UrlDBMap = queryDataM3u8UrlDB(lessonId);
            for (Map.Entry<String, DataM3u8UrlBean> entry : dataM3u8UrlDBMap.entrySet()) {
                DataM3u8UrlBean value = entry.getValue();
                // Only url rows whose url matches a file name found on disk are kept, so totalNum
                // below counts files present, not rows listed; 120 rows with 118 matching files
                // gives totalNum 118.
                int index = lessonFileNameList.indexOf(value.url);
                if (index < 0) {
                    continue;
                }
                MediaDownloadUrlDB mediaDownloadUrlDB = new MediaDownloadUrlDB(mediaId).from(value);
                mediaDownloadUrlDB.lessonId = lessonId;
                mediaDownloadUrlDBList.add(mediaDownloadUrlDB);
            }
            preSaveMediaDownloadUrlDBList.addAll(mediaDownloadUrlDBList);

            m3U8DbModel.totalNum = mediaDownloadUrlDBList.size();
            MediaDownloadDB mediaDownloadDB = new MediaDownloadDB(mediaId, MediaType.m3u8).from(m3U8DbModel);
            preSaveMediaDownloadDBList.add(mediaDownloadDB);
        }
        LessonDownloadDB lessonDownloadDB = new LessonDownloadDB().from(mUserId, courseId, lessonId);
        lessonDownloadDB.mediaId = mediaId;
        preSaveLessonDownloadDBList.add(lessonDownloadDB);
    }

    private void saveDownloadDataToDB() {
        if (!CollectionUtils.isEmpty(preSaveMediaDownloadDBList)) {
            sendProgressInfo(88, "保存资源下载信息");
            AppDatabase.getInstance().getMediaDownloadDao().save(preSaveMediaDownloadDBList);
            sendProgressInfo(89, "保存资源下载信息成功：" + preSaveMediaDownloadDBList.size());
        }

        if (!CollectionUtils.isEmpty(preSaveMediaDownloadUrlDBList)) {
            sendProgressInfo(90, "保存m3u8片段下载信息");
            AppDatabase.getInstance().getMediaDownloadUrlDao().save(preSaveMediaDownloadUrlDBList);
            sendProgressInfo(92, "保存m3u8片段下载信息成功：" + preSaveMediaDownloadUrlDBList.size());
        }

        if (!CollectionUtils.isEmpty(preSaveLessonDownloadDBList)) {
            sendProgressInfo(93, "保存课时下载信息");
            AppDatabase.getInstance().getLessonDownloadDao().save(preSaveLessonDownloadDBList);
            sendProgressInfo(94, "保存课时下载信息成功: " + preSaveLessonDownloadDBList.size());
        }
    }

    /**
     * 1. 请求并预保存班级信息
     * 2. 关联班级与课程
     *
     * @param courseId
     */
    private void preSaveClassRoomData(int courseId) {
        // Courses without a classroom link skip this step. Each classroom is fetched once per run
        // through classRoomFilter, but a link row is added on every call, that is once per
        // migrated lesson of the course.
        Integer classRoomId = courseClassRoomIdMap.get(courseId);
        Log.d(TAG, "classRoomId: " + classRoomId);
        if (classRoomId != null) {
            if (!classRoomFilter.contains(classRoomId)) {
                ClassroomBean classroomBean = requestClassRoomData(classRoomId);
                if (classroomBean == null) {
                    throwError("请求班级信息失败~");
                }
                Log.d(TAG, "请求班级信息成功：" + classroomBean.title + classRoomId);
                ClassRoomDB classRoomDB = new ClassRoomDB().from(classroomBean);
                preSaveClassRoomDBList.add(classRoomDB);
                classRoomFilter.add(classRoomId);
            }

            ClassRoomCoursesDB classRoomCoursesDB = new ClassRoomCoursesDB();
            classRoomCoursesDB.classroomId = classRoomId;
            classRoomCoursesDB.courseId = courseId;
            preSaveClassRoomCoursesDBList.add(classRoomCoursesDB);
        }
    }


    private void saveClassRoomDataToDB() {
        Log.d(TAG, "preSaveClassRoomDBList: " + preSaveClassRoomDBList.size());
        if (!CollectionUtils.isEmpty(preSaveClassRoomDBList)) {
            sendProgressInfo(84, "保存班级信息");
            AppDatabase.getInstance().getClassRoomDao().save(preSaveClassRoomDBList);
            sendProgressInfo(85, "保存班级信息成功：" + preSaveClassRoomDBList.size());
        }

        Log.d(TAG, "preSaveClassRoomCoursesDBList: " + preSaveClassRoomCoursesDBList.size());
        if (!CollectionUtils.isEmpty(preSaveClassRoomCoursesDBList)) {
            sendProgressInfo(86, "保存班级课程关系信息");
            AppDatabase.getInstance().getClassRoomCoursesDao().save(preSaveClassRoomCoursesDBList);
            sendProgressInfo(87, "保存班级课程关系信息成功：" + preSaveClassRoomCoursesDBList.size());
        }

    }

    /**
     * Blocking Retrofit call with the app token; returns null on any exception or a null body,
     * which preSaveClassRoomData turns into an error.
     */
    private ClassroomBean requestClassRoomData(int classRoomId) {
        try {
            Log.d(TAG, "请求班级信息：" + classRoomId);
            Response<ClassroomBean> response =
                    HttpUtils.getInstance()
                            .addTokenHeader(app.token)
                            .createApi(ClassroomApi.class).getClassroomSync(classRoomId)
                            .execute();
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 远程获取课程数据并预保存数据
     */
    private void preSaveCourseData(int courseId) {
        // courseFilter makes each course fetched and saved once per run. A course with an empty
        // structure returns before being added, so it is requested again for its next lesson and
        // never gets a CourseDB row.
        if (courseFilter.contains(courseId)) {
            return;
        }
        List<CourseItemBean> courseItemBeanList = requestCourseItemWithLessons(courseId);
        if (courseItemBeanList == null) {
            throwError("请求课程结构信息失败~");
        }
        //课程无课时数据
        if (courseItemBeanList.size() == 0) {
            return;
        }
        // The structure is saved next, before the old local course row is checked, so it stays
        // saved even if that check throws.
        Log.d(TAG, "请求课程结构信息成功：" + courseItemBeanList.size());
        //保存课程结构信息
        SharedPrefsHelper.saveCourseCacheData(courseId, courseItemBeanList);
        Log.d(TAG, "保存课程结构信息到本地成功：" + courseId);
        Course localCourse = queryCourseData(courseId);
        Log.d(TAG, "localCourse: " + localCourse);
        if (localCourse == null) {
            throwError("未查询到本地旧的课程信息~");
        }
        Log.d(TAG, "保存课程信息到预保存列表：" + courseId);
        CourseDB courseDB = new CourseDB();
        courseDB.courseId = courseId;
        // Title, course-set title and cover come from the old local cache; only cacheNum comes
        // from the fetched structure.
        courseDB.title = localCourse.title;
        courseDB.courseSet_title = localCourse.courseSetTitle;
        courseDB.courseSet_cover = localCourse.largePicture;
        calculationCourseCacheNum(courseItemBeanList, courseDB);
        preSaveCourseDBList.add(courseDB);
        courseFilter.add(courseId);
    }

    private void saveCourseDataToDB() {
        Log.d(TAG, "preSaveCourseDBList: " + preSaveCourseDBList.size());
        if (!CollectionUtils.isEmpty(preSaveCourseDBList)) {
            sendProgressInfo(81, "保存课程信息");
            AppDatabase.getInstance().getCourseDao().save(preSaveCourseDBList);
            sendProgressInfo(83, "保存课程信息成功：" + preSaveCourseDBList.size());
        }
    }

    /**
     * Keyed by url, so duplicate url rows of one lesson collapse to the last one read.
     */
    private Map<String, DataM3u8UrlBean> queryDataM3u8UrlDB(int lessonId) {
        Map<String, DataM3u8UrlBean> filterM3u8UrlDBMap = new HashMap<>();
        SqliteUtil.QueryParser<DataM3u8UrlBean> queryParser = new SqliteUtil.QueryParser<DataM3u8UrlBean>() {
            @Override
            public DataM3u8UrlBean parse(Cursor cursor) {
                int lessonId = cursor.getInt(cursor.getColumnIndex("lessonId"));
                int finish = cursor.getInt(cursor.getColumnIndex("finish"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                DataM3u8UrlBean dataM3u8UrlBean = new DataM3u8UrlBean(lessonId, finish, url);
                filterM3u8UrlDBMap.put(url, dataM3u8UrlBean);
                return null;
            }
        };
        mSqliteUtil.query(queryParser, "select * from data_m3u8_url where lessonId=?",
                String.valueOf(lessonId));
        return filterM3u8UrlDBMap;
    }

    /**
     * 获取本地旧的课程信息
     *
     * @param courseId
     */
    private Course queryCourseData(int courseId) {
        Log.d(TAG, "queryCourseData: " + courseId);
        // Reads the old cache row whose type is course and whose key is course- followed by the
        // id.
        return mSqliteUtil.queryForObj(new TypeToken<Course>() {
                }, "where type=? and key=?",
                "course",
                "course-" + courseId);
    }

    /**
     * 计算课程下可缓存的课时数量
     *
     * @param courseItemBeanList
     */
    private void calculationCourseCacheNum(List<CourseItemBean> courseItemBeanList, CourseDB courseDB) {
        Log.d(TAG, "计算课程下可缓存的课时数量：" + courseDB.courseId);
        // Only the list values of the converted map are passed to filterLesson, which adds to
        // courseDB.cacheNum.
        Map<CourseItemBean, List<CourseItemBean>> courseItemBeanMap = CourseCacheManagerPresenter.convert(courseItemBeanList);
        for (Map.Entry<CourseItemBean, List<CourseItemBean>> entry : courseItemBeanMap.entrySet()) {
            List<CourseItemBean> value = entry.getValue();
            filterLesson(value, courseDB);
        }
        Log.d(TAG, "计算课程下可缓存的课时数量完成：" + courseDB.cacheNum);
    }

    /**
     * 过滤
     *
     * @param courseTaskBeans
     */
    private void filterLesson(List<CourseItemBean> courseTaskBeans, CourseDB courseDB) {
        for (CourseItemBean task : courseTaskBeans) {
            CourseTaskBean taskBean = task.task;
            Log.d("filterLesson", task.title + "==>" + task.type + "==>" + (taskBean != null ? taskBean.type : ""));
            if (taskBean == null) {
                task.supportCache = false;
                continue;
            }
            String type = taskBean.type;
            // && binds tighter than ||, so this counts a published, self-sourced video on cloud
            // storage, a published ppt, or a live task whose replay status is videoGenerated. A
            // match with an uploadFile on local storage is not counted; it and every non-match,
            // like items with no task, get supportCache set to false on the list passed in.
            if (type.equals("video") && "published".equals(taskBean.status)
                    && "self".equals(taskBean.mediaSource)
                    && "cloud".equals(task.task.getMediaStorage())
                    || type.equals("ppt") && "published".equals(taskBean.status)
                    || type.equals("live") && "videoGenerated".equals(taskBean.getReplayStatus())
                    || task.type.equals("chapter")
                    && task.type.equals("unit")) {
                if (taskBean.uploadFile != null && "local".equals(taskBean.uploadFile.storage)) {
                    task.supportCache = false;
                } else {
                    courseDB.cacheNum++;
                }
            } else {
                task.supportCache = false;
            }
        }
    }

    /**
     * 请求课程结构信息
     *
     * @param courseId
     */
    private List<CourseItemBean> requestCourseItemWithLessons(int courseId) {
        Log.d(TAG, "请求课程结构信息：" + courseId);
        try {
            // Same null-on-failure contract as requestClassRoomData.
            Response<List<CourseItemBean>> response = HttpUtils.getInstance()
                    .addTokenHeader(app.token).createApi(CourseApi.class)
                    .getCourseItemWithLessonsSync(courseId, 1, "tree").execute();
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取本地旧的课时数据
     *
     * @param lessonId
     */
    private LessonItemBean queryLessonData(int lessonId) {
        // Old cache row with type lesson and key lesson- plus the id; used when the server's
        // lesson has courseId 0.
        return mSqliteUtil.queryForObj(new TypeToken<LessonItemBean>() {
                }, "where type=? and key=?",
                "lesson",
                "lesson-" + lessonId);
    }

    /**
     * 远程获取课时数据
     *
     * @param lessonId
     */
    private LessonItemBean requestLessonItemBean(int lessonId) {
        // Unlike the course and classroom requests, this one goes through baseOnApi() before the
        // token header; it returns null on an exception or a null body.
        try {
            Log.d(TAG, "请求课时数据：" + lessonId);
            Response<LessonItemBean> response =
                    HttpUtils.getInstance().baseOnApi().addTokenHeader(app.token)
                            .createApi(LessonApi.class).getLessonSync(lessonId).execute();
            return response.body();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private M3U8DbModel queryM3U8Model(int lessonId, int finish) {
        // Every caller here passes finish 1, the same filter haveMigrationData uses for finished
        // downloads.
        return M3U8Util.queryM3U8Model(app, mUserId, lessonId, mTargetHost, finish);
    }

    /**
     * All old rows for this user and host, parsed by M3U8Util and collected through the parser's
     * side effect.
     */
    private List<M3U8DbModel> queryM3U8ModelByUserId() {
        List<M3U8DbModel> m3U8DbModelList = new ArrayList<>();
        SqliteUtil.QueryParser<M3U8DbModel> queryParser = new SqliteUtil.QueryParser<M3U8DbModel>() {
            @Override
            public M3U8DbModel parse(Cursor cursor) {
                M3U8DbModel m3U8DbModel = M3U8Util.parseM3U8Model(cursor);
                m3U8DbModelList.add(m3U8DbModel);
                return null;
            }
        };
        SqliteUtil.getUtil(app).query(queryParser,"select * from data_m3u8 where userId=? and host=?",
                String.valueOf(mUserId), mTargetHost);
        return m3U8DbModelList;
    }

    /**
     * Any user's rows for this lesson on this host; clearOldSource uses an empty result to know
     * the lesson's url rows are no longer referenced.
     */
    private List<M3U8DbModel> queryM3U8ModelByLessonId(int lessonId) {
        List<M3U8DbModel> m3U8DbModelList = new ArrayList<>();
        SqliteUtil.QueryParser<M3U8DbModel> queryParser = new SqliteUtil.QueryParser<M3U8DbModel>() {
            @Override
            public M3U8DbModel parse(Cursor cursor) {
                M3U8DbModel m3U8DbModel = M3U8Util.parseM3U8Model(cursor);
                m3U8DbModelList.add(m3U8DbModel);
                return null;
            }
        };
        SqliteUtil.getUtil(app).query(queryParser,"select * from data_m3u8 where host=? and lessonId=?",
                mTargetHost, String.valueOf(lessonId));
        return m3U8DbModelList;
    }

    /**
     * Fails early when haveMigrationData is false, then fills oldLessonFileListMap from the
     * user/host folder; the isDir check guards a path that exists but is not a directory.
     */
    private void loadOldLocalSourceMap() {
        sendProgressInfo(1, "开始加载旧的本地文件");
        //加载旧的本地文件列表
        if (!haveMigrationData()) {
            throwError("没有待迁移的文件");
        }
        File oldLocalSourcePath = getOldM3u8FilePath(0);
        if (!com.blankj.utilcode.util.FileUtils.isDir(oldLocalSourcePath)) {
            throwError("oldLocalSourcePath is not dir");
        }
        listFiles(oldLocalSourcePath);
        sendProgressInfo(10, "加载旧的本地文件结束：" + oldLessonFileListMap.size());
    }

    /**
     * Recursive scan: at the root, each non-empty subfolder whose name parses as a lesson id with
     * a finished data_m3u8 row gets an empty list and is scanned in turn, and there each plain
     * file's name joins the list keyed by its parent folder. An empty or unreadable folder throws,
     * but empty subfolders are skipped before recursing, so that only applies to the root.
     */
    private void listFiles(File dir) {
        Log.d(TAG, "listFiles=>dir: " + dir.getAbsolutePath());
        File[] files = dir.listFiles();
        Log.d(TAG, "files size: " + (files != null ? files.length : 0));

        if (files == null || files.length == 0) {
            throwError("没有可迁移的文件～");
        }

        for (File file : files) {
            Log.d(TAG, "遍历本地文件：" + file.getAbsolutePath());
            if (file.isDirectory()) {
                //只收录本地记录为已下载完成的课时目录
                File[] lessonDirs = file.listFiles();
                if (lessonDirs == null || lessonDirs.length == 0) {
                    continue;
                }
                int lessonId = Integer.parseInt(file.getName());
                M3U8DbModel m3U8DbModel = queryM3U8Model(lessonId, 1);
                if (m3U8DbModel == null){
                    continue;
                }
                oldLessonFileListMap.put(lessonId, new ArrayList<>());
                listFiles(file);
            } else {
                int key = Integer.parseInt(file.getParentFile().getName());
                // The list exists because the parent folder was registered just before recursing
                // into it.
                oldLessonFileListMap.get(key).add(file.getName());
            }
        }
    }

    /**
     * 检查是否有待迁移的数据
     * 迁移状态：
     * 1:开始迁移
     * 2:关联数据处理完成
     * 3:迁移完成
     */
    public boolean haveMigrationData() {
        Log.d(TAG, "check haveMigrationData ");

        Cursor cursor = mSqliteUtil.queryCursor("select * from data_m3u8 where userId=? and host=? and finish =?",
                String.valueOf(mUserId), mTargetHost, String.valueOf(1));
        // Migration is needed only when all three hold: a finished old download row exists, the
        // old user/host directory has entries, and the status is not 3.
        boolean haveM3u8Download = cursor != null && cursor.moveToNext();
        if (cursor != null) {
            cursor.close();
        }
        // getOldM3u8FilePath(0) creates the folder if absent, so this check can leave an empty
        // user/host folder behind.
        File[] oldM3u8Files = getOldM3u8FilePath(0).listFiles();
        boolean haveOldM3u8File = oldM3u8Files != null && oldM3u8Files.length>0;

        // Status 3 is saved by start() only once the run is complete. A run that stopped before
        // it, even after status 2, is offered again.
        int migrationStatus = CacheDataMigrationManager.getMigrationStatus(mUserId);
        return haveOldM3u8File && haveM3u8Download && migrationStatus != 3;
    }

    /**
     * Builds app storage/videos/userId/host, adding /lessonId only for a positive id, and creates
     * the folders on each call when missing.
     */
    private File getOldM3u8FilePath(int lessonId) {
        StringBuilder sb = new StringBuilder(AppUtil.getAppStorage().getAbsolutePath());
        sb.append("/videos/");
        sb.append(mUserId);
        sb.append("/");
        sb.append(mTargetHost);
        if (lessonId > 0) {
            sb.append("/");
            sb.append(lessonId);
        }
        File oldM3u8Dir = new File(sb.toString());
        if (!oldM3u8Dir.exists()) {
            oldM3u8Dir.mkdirs();
        }
        return oldM3u8Dir;
    }

    private File getOldM3u8File(String fileNameStr, int lessonId) {
        File oldM3u8FilePath = getOldM3u8FilePath(lessonId);
        return new File(oldM3u8FilePath, fileNameStr);
    }


    /**
     * Payload of each onNext: progress from 0 to 100 and a message that is empty for in-between
     * ticks.
     */
    public static class ProgressInfo {
        public int progress;
        public String info;
    }

    /**
     * One data_m3u8_url row; MediaDownloadUrlDB.from builds the new segment row from it.
     */
    public static class DataM3u8UrlBean {
        public int lessonId;
        public int finish;
        public String url;

        public DataM3u8UrlBean(int lessonId, int finish, String url) {
            this.lessonId = lessonId;
            this.finish = finish;
            this.url = url;
        }
    }

    /**
     * Logs non-empty messages, then emits when an emitter is set; reaching 100 also calls
     * onCompleted, so 100 is the last value start() sends.
     */
    private void sendProgressInfo(int progress, String info) {
        if (!TextUtils.isEmpty(info)) {
            Log.d(TAG, info);
        }
        if (progressInfoEmitter != null) {
            progressInfo.progress = progress;
            progressInfo.info = info;
            progressInfoEmitter.onNext(progressInfo);
            if (progress >= 100) {
                progressInfoEmitter.onCompleted();
            }
        }
    }

    /**
     * Nothing in this class catches this exception, so it ends start() with whatever status,
     * lesson data and moved files were already saved.
     */
    private void throwError(String errInfo) {
        Log.d(TAG, errInfo);
        throw new IllegalArgumentException(errInfo);
    }

}
