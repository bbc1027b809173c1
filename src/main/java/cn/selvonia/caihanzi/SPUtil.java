/*
 * Persists two integer settings, a sound flag and a level, in the private preference file "caizi".
 * Each method reopens that file through the stored context, and every setter commits
 * synchronously, so a getter called right after sees the new value.
 */
package cn.selvonia.caihanzi;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private final String Tag = "caizi";
    private Context context = null;

    public SPUtil(Context context) {
        this.context = context;
    }

    /**
     * Returns 1 after setOn and 0 after setOff; the default 0 means sound counts as off until
     * setOn is first called.
     */
    public int getSound() {
        return this.context.getSharedPreferences(this.Tag, Context.MODE_PRIVATE).getInt("sound", 0);
    }

    public void setOn() {
        SharedPreferences preferences = this.context.getSharedPreferences(this.Tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("sound", 1);
        editor.commit();
    }

    public void setOff() {
        SharedPreferences preferences = this.context.getSharedPreferences(this.Tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("sound", 0);
        editor.commit();
    }

    public int getLevel() {
        return this.context.getSharedPreferences(this.Tag, Context.MODE_PRIVATE).getInt("level", 0);
    }

    public void setLevel(int level) {
        SharedPreferences preferences = this.context.getSharedPreferences(this.Tag, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("level", level);
        editor.commit();
    }
}
