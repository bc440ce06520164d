package com.dalmetro.omygod;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
