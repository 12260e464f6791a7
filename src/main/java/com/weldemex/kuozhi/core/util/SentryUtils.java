/*
 * Thin wrappers over Sentry for reporting exceptions, optionally after attaching user details and
 * a host.
 */
package com.weldemex.kuozhi.core.util;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.util.HashMap;
import java.util.Map;

public class SentryUtils {
    public static void captureException(Exception e) {
        Sentry.captureException(e);
    }

    public static void captureExceptionWithUser(Exception e, String username, String userId, String ipAddress, String host) {
        User sentryUser = new User();
        sentryUser.setUsername(username);
        sentryUser.setId(userId);
        sentryUser.setIpAddress(ipAddress);

        Map<String, String> others = new HashMap<>();
        others.put("host", host);
        sentryUser.setOthers(others);

        // setUser changes the current scope, so this user also stays on later events, including
        // plain captureException calls.
        Sentry.setUser(sentryUser);

        captureException(e);
    }
}
