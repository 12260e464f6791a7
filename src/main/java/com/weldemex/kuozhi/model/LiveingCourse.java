/*
 * Course plus a live lesson's title and its start and end times, all stored as plain strings.
 */
package com.weldemex.kuozhi.model;

public class LiveingCourse extends Course{
  public String liveStartTime;
  public String liveEndTime;
  public String liveLessonTitle;
}
