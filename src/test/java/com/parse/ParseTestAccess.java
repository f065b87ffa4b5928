package com.parse;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Test helper: Robolectric starts a new Application for each test, and Parse refuses a second
 * initialize, so each test ends by tearing Parse down.
 */
public class ParseTestAccess {
    private static URL server;

    public static void destroy() {
        setReachable(true);
        Parse.destroy();
    }

    /**
     * Sends the app's requests to a closed port, as with no network, failing at once instead of
     * after Parse's retry delays; or back to the app's server.
     */
    public static void setReachable(boolean reachable) {
        if (reachable == (server == null)) return;
        try {
            if (!reachable) server = ParseRESTCommand.server;
            ParseRESTCommand.server = reachable ? server : new URL("http://127.0.0.1:9/parse/");
        } catch (MalformedURLException e) {
            throw new AssertionError(e);
        }
        if (reachable) server = null;
        ParseRequest.setDefaultInitialRetryDelay(reachable ? ParseRequest.DEFAULT_INITIAL_RETRY_DELAY : 1);
    }
}
