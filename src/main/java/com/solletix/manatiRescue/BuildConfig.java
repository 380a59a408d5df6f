package com.solletix.manatiRescue;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
