/*
 * Bundles a list of live courses with start and limit integers, all as public fields.
 */
package com.weldemex.kuozhi.model;

import java.util.ArrayList;

public class LiveingCourseResult
{
  public int start;

  public int limit;

  public ArrayList<LiveingCourse> data;
}
