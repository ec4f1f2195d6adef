package com.car;

import com.car.standin.StandInServer;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** Starts the stand-in server for a test and lets the paused main looper run until the answer has come back. */
public class TestServer {
    public static void start() throws Exception {
        StandInServer.start();
        StandInServer.reset();
    }

    public static void await(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            try {
                if (done.call()) {
                    return;
                }
            } catch (NullPointerException notYet) {
                // the request or the answer it waits for hasn't come yet
            }
        }
        throw new AssertionError("timed out");
    }

    /** The last request sent to a path (compared without case), or null. */
    public static Map<String, String> last(String path) {
        return last(path, null, null);
    }

    /** The last request to a path whose field, unless null, has the given value, or null; the application's own login as it starts may come late. */
    public static Map<String, String> last(String path, String field, String value) {
        List<Map<String, String>> requests = StandInServer.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).get(":path").equalsIgnoreCase(path) && (field == null || value.equals(requests.get(i).get(field)))) {
                return requests.get(i);
            }
        }
        return null;
    }
}
