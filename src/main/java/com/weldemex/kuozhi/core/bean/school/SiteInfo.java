/*
 * Site details of a school, of which only the host is kept.
 */
package com.weldemex.kuozhi.core.bean.school;

import java.io.Serializable;

public class SiteInfo implements Serializable {
    public String host;
}
