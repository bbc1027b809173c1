package cn.selvonia.caihanzi;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
