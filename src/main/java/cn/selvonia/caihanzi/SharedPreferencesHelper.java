/*
 * Wraps one private preference file, named "GuessCharactors" unless another name is given, with
 * typed getters and setters. Getters read the stored file. Every put and remove only stages a
 * change on a single editor made in the constructor. Staged changes build up across calls and
 * nothing is written until commit() is called.
 */
package cn.selvonia.caihanzi;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {
    public static String DEFAULT_PREFERENCE_NAME = "GuessCharactors";
    SharedPreferences.Editor editor;
    public static String SOUND = "sound";
    public static String MUSIC = "music";
    public static String VIBRATE = "vibrate";
    public static String GRADE_EASY = "gradeEasy";
    public static String GRADE_MID = "gradeMid";
    public static String GRADE_HARD = "gradeHard";
    Context context;
    SharedPreferences sp;

    public SharedPreferencesHelper(Context context) {
        this(context, DEFAULT_PREFERENCE_NAME);
    }

    /**
     * A null context is rejected with IllegalArgumentException before any file is opened.
     */
    public SharedPreferencesHelper(Context context, String name) {
        if (context != null) {
            this.context = context;
            this.sp = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
            this.editor = this.sp.edit();
            return;
        }
        throw new IllegalArgumentException("The context should be not null");
    }

    /**
     * Writes every change staged since the last commit synchronously and returns whether the write
     * succeeded.
     */
    public boolean commit() {
        return this.editor.commit();
    }

    public Map<String, ?> getAll() {
        return this.sp.getAll();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return this.sp.getBoolean(key, defValue);
    }

    public float getFloat(String key) {
        return this.sp.getFloat(key, 0.0f);
    }

    public int getInt(String key) {
        return this.sp.getInt(key, 0);
    }

    public String getValue(String key) {
        return this.sp.getString(key, null);
    }

    public long getlong(String key) {
        return this.sp.getLong(key, 0L);
    }

    /**
     * Here and in the other boxed setters, a null wrapper throws NullPointerException on unboxing.
     */
    public void putBoolean(String key, Boolean value) {
        this.editor.putBoolean(key, value.booleanValue());
    }

    public void putFloat(String key, Float value) {
        this.editor.putFloat(key, value.floatValue());
    }

    public void putInt(String key, Integer value) {
        this.editor.putInt(key, value.intValue());
    }

    public void putLong(String key, Long value) {
        this.editor.putLong(key, value.longValue());
    }

    public void putValue(String key, String value) {
        this.editor.putString(key, value);
    }

    /**
     * Removal is staged only when the key is already in the stored file, so a key that exists only
     * as an uncommitted put stays staged.
     */
    public void remove(String key) {
        if (this.sp.contains(key)) {
            this.editor.remove(key);
        }
    }
}
