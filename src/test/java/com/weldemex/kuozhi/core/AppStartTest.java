/*
 * Checks under Robolectric that opening the launcher screen registers the crash handler, enables
 * Sentry with a breadcrumb filter and sends the expected Baidu events once. It also checks that
 * the channel comes from the manifest. tearDown undoes the handler and Sentry after each test so
 * the next one starts clean.
 */
package com.weldemex.kuozhi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.baidu.mobstat.StatService;
import com.weldemex.kuozhi.core.ui.app.SplashActivity;
import com.weldemex.kuozhi.core.util.AppChannelHelper;
import com.weldemex.kuozhi.core.util.CrashHandler;
import com.weldemex.kuozhi.core.util.baidutrack.TrackEventHelper;

import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;

import androidx.test.core.app.ApplicationProvider;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        CrashHandler.getInstance().unregister();
        Sentry.close();
    }

    @Test
    public void launcherSetsTheSdksGoing() {
        // Events are counted from here, since the process may already hold events recorded
        // earlier.
        int recorded = StatService.getEvents().size();
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(Sentry.isEnabled());
        SentryOptions.BeforeBreadcrumbCallback rule = Sentry.getCurrentHub().getOptions().getBeforeBreadcrumb();
        Breadcrumb debug = new Breadcrumb("debug");
        debug.setLevel(SentryLevel.DEBUG);
        Breadcrumb info = new Breadcrumb("info");
        info.setLevel(SentryLevel.INFO);
        // The breadcrumb rule drops DEBUG breadcrumbs and passes INFO ones through unchanged.
        assertNull(rule.execute(debug, new Hint()));
        assertSame(info, rule.execute(info, new Hint()));
        // The order matters: start, then the start of the app_start event, then the single install
        // event.
        assertEquals(Arrays.asList("start", "eventStart:app_start", "event:app_install"),
                StatService.getEvents().subList(recorded, StatService.getEvents().size()));

        // a second launcher screen in the same process neither registers the handler again nor
        // tracks the install again
        Robolectric.buildActivity(SplashActivity.class).setup();
        TrackEventHelper.trackAppInstall(ApplicationProvider.getApplicationContext());
        // Still three: neither the second launcher nor the direct trackAppInstall call adds an
        // event.
        assertEquals(3, StatService.getEvents().size() - recorded);
        CrashHandler.getInstance().unregister();
        // After unregister, the crash handler is no longer the default one.
        assertNotSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void channelComesFromTheManifest() {
        assertEquals(AppChannelHelper.Channel.kuozhi, AppChannelHelper.getChannelName());
    }
}
