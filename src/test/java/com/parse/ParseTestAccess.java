package com.parse;

/**
 * Test helper: Robolectric starts a new Application for each test, and Parse refuses a second
 * initialize, so each test ends by tearing Parse down.
 */
public class ParseTestAccess {
    public static void destroy() {
        Parse.destroy();
    }
}
