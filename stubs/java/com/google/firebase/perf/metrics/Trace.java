// Stand-in for Firebase Performance's Trace: measures the time from start() to stop() and logs
// it to android.util.Log under the tag "FirebasePerformance".
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

public class Trace {

    private static final String TAG = "FirebasePerformance";

    private final String name;
    private long startMillis = -1;
    private long durationMillis = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        if (startMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' already started");
            return;
        }
        startMillis = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMillis < 0 || durationMillis >= 0) {
            Log.w(TAG, "Trace '" + name + "' is not running (never started, or already stopped)");
            return;
        }
        durationMillis = SystemClock.elapsedRealtime() - startMillis;
        Log.d(TAG, "Trace '" + name + "' took " + durationMillis + " ms");
    }

    /** Milliseconds between start() and stop(); -1 until stopped. */
    public long getDurationMillis() {
        return durationMillis;
    }
}
