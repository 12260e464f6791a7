/*
 * Reads the ES_CHANNEL_VALUE app meta-data and maps it to a Channel constant, giving null when the
 * value is absent or empty.
 */
package com.weldemex.kuozhi.core.util;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class AppChannelHelper {
    private static final String KEY_NAME = "ES_CHANNEL_VALUE";

    public enum Channel {
        qa, kuozhi
    }


    public static Channel getChannelName() {
        String channel = MetaDataUtils.getMetaDataInApp(KEY_NAME);
        if (TextUtils.isEmpty(channel)){
            return null;
        }
        // valueOf throws IllegalArgumentException for any text other than exactly qa or kuozhi.
        return Channel.valueOf(channel);
    }
}
