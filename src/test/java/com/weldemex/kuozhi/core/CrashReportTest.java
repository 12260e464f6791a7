/*
 * Checks that a crash reaches Sentry with the user and school taken from storage, and is then
 * passed on to the handler that was in place before. setUp starts Sentry with a transport that
 * records event items as JSON in events instead of sending them. It then installs previous as the
 * default handler and only then registers CrashHandler, so CrashHandler wraps it. crash() triggers
 * one crash, checks the parts every crash shares and returns the event's user object for each
 * test's own checks. tearDown unregisters the handler and closes Sentry so the next test starts
 * clean.
 */
package com.weldemex.kuozhi.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldemex.kuozhi.core.util.CrashHandler;
import com.weldemex.kuozhi.core.util.SentryUtils;

import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEnvelope;
import io.sentry.SentryEnvelopeItem;
import io.sentry.SentryItemType;
import io.sentry.android.core.SentryAndroid;
import io.sentry.transport.ITransport;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /**
     * A thread-safe list, because the transport's send may run on a thread other than the test
     * thread that reads the list after flush.
     */
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the throwable that the previous handler received; crash() asserts it is the same
     * object, which shows that CrashHandler forwards the crash and does not swallow it.
     */
    private final AtomicReference<Throwable> passedOn = new AtomicReference<>();
    /**
     * Stands at the bottom of the handler chain; the crashing test checks that unregister restores
     * exactly this instance.
     */
    private final Thread.UncaughtExceptionHandler previous = (thread, e) -> passedOn.set(e);

    @Before
    public void setUp() {
        // a recording transport: no event leaves the machine
        SentryAndroid.init(ApplicationProvider.getApplicationContext(), options -> {
            // Sentry needs a DSN to be enabled, but the transport factory below replaces the
            // network transport, so this host is never contacted.
            options.setDsn("https://key@sentry.example/0");
            // Every envelope Sentry would send comes here; flush and close have nothing to do
            // because nothing is buffered.
            options.setTransportFactory((opts, details) -> new ITransport() {
                @Override
                public void send(SentryEnvelope envelope, Hint hint) {
                    for (SentryEnvelopeItem item : envelope.getItems()) {
                        // Only event items are kept and items of other types are dropped, so
                        // events.size() counts captured errors alone.
                        if (item.getHeader().getType() == SentryItemType.Event) {
                            events.add(parse(item));
                        }
                    }
                }

                @Override
                public void flush(long timeoutMillis) {
                }

                @Override
                public void close() {
                }
            });
        });
        // This must come before register(), so that CrashHandler records previous as the handler
        // to chain to and to restore later.
        Thread.setDefaultUncaughtExceptionHandler(previous);
        CrashHandler.getInstance().register();
    }

    @After
    public void tearDown() {
        // The crashing test has already unregistered by this point, so a repeated unregister must
        // do no harm.
        CrashHandler.getInstance().unregister();
        Sentry.close();
    }

    /**
     * Turns an envelope item's UTF-8 payload into a JSON object; getData declares a checked
     * exception, so any failure is rethrown from send as IllegalStateException.
     */
    private static JsonObject parse(SentryEnvelopeItem item) {
        try {
            return new JsonParser().parse(new String(item.getData(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject crash(Throwable boom) {
        // Calls the installed default handler directly on the test thread, so CrashHandler runs
        // without a real uncaught throw ending the thread.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        // Waits up to 2000 ms for queued envelopes to reach the recording transport before the
        // events are counted.
        Sentry.flush(2000);
        assertEquals(1, events.size());
        assertSame(boom, passedOn.get());
        JsonObject event = events.get(0);
        // The event's exception.values[0].value carries the throwable's message, e.g. "boom".
        assertEquals(boom.getMessage(), event.getAsJsonObject("exception").getAsJsonArray("values").get(0).getAsJsonObject().get("value").getAsString());
        return event.getAsJsonObject("user");
    }

    @Test
    public void crashOfSignedInUserReportsUserAndSchoolHost() {
        // Stored school and login give the report its host and user; the school JSON holds
        // site.host, which the report puts in user.data.host.
        Storage.school("{\"version\":\"21.4.9\",\"site\":{\"host\":\"demo.school.test\"}}");
        Storage.user("tok-7", "{\"id\":7,\"nickname\":\"小明\"}");

        JsonObject user = crash(new IllegalStateException("boom"));

        assertEquals("小明", user.get("username").getAsString());
        assertEquals("7", user.get("id").getAsString());
        // NetworkUtils.getIPAddress(true) asks for the IPv4 address, so the report is expected to
        // carry the device's current IPv4 address.
        assertEquals(NetworkUtils.getIPAddress(true), user.get("ip_address").getAsString());
        assertEquals("demo.school.test", user.getAsJsonObject("data").get("host").getAsString());
        // After unregister, the default handler must again be the very lambda that setUp
        // installed.
        CrashHandler.getInstance().unregister();
        assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void crashWithoutUserOrSchoolReportsGuest() {
        JsonObject user = crash(new RuntimeException("no user"));

        // With nothing stored, the expected user is the fallback: name guest, id 0 and host
        // unknown host.
        assertEquals("guest", user.get("username").getAsString());
        assertEquals("0", user.get("id").getAsString());
        assertEquals("unknown host", user.getAsJsonObject("data").get("host").getAsString());
    }

    @Test
    public void reportedUserStaysOnLaterEvents() {
        // Only the first capture names a user; the second event is still expected to carry that
        // user, so the user stays on the Sentry scope after the first call.
        SentryUtils.captureExceptionWithUser(new Exception("first"), "alice", "3", "127.0.0.1", "h.test");
        SentryUtils.captureException(new Exception("second"));
        Sentry.flush(2000);

        assertEquals(2, events.size());
        JsonObject user = events.get(1).getAsJsonObject("user");
        assertEquals("alice", user.get("username").getAsString());
        assertEquals("127.0.0.1", user.get("ip_address").getAsString());
    }
}
