/*
 * Returns a new Logger for the given tag on each call, without caching.
 */
package com.lanvorio.sdk.wxapp.common.log;

public class LoggerFactory {
    public static Logger getInstance(String tag) {
        return new Logger(tag);
    }
}
