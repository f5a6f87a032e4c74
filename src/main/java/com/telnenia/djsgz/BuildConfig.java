package com.telnenia.djsgz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
