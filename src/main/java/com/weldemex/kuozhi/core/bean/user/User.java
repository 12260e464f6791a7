/*
 * The signed-in user's id and nickname, as stored in JSON.
 */
package com.weldemex.kuozhi.core.bean.user;

import java.io.Serializable;

public class User implements Serializable {
    public int id;
    public String nickname;
}
