/*
 * Holds only a tag; outside this package instances come from LoggerFactory, since the constructor
 * is package-private.
 */
package com.lanvorio.sdk.wxapp.common.log;

public class Logger {
    private final String tag;

    Logger(String tag) {
        this.tag = tag;
    }
}
