package com.obrovel.rinfrared;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
