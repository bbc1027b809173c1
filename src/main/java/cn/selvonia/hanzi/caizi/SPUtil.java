/*
 * Keeps settings and progress in the private SharedPreferences file named by Tag. It stores a
 * sound flag under "sound" (1 on, 0 off), the coin count under "coin", and each category's
 * progress under the category string itself, all defaulting to 0. Each call reopens the
 * preferences, and each setter commits synchronously, so a value one screen writes is there when
 * another reads it.
 */
package cn.selvonia.hanzi.caizi;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
	private final String Tag = "caizi";
	private Context context;

	public SPUtil(Context contexts) {
		this.context = contexts;
	}

	public int getSound() {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		return sp.getInt("sound", 0);

	}

	public void setOn() {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("sound", 1);
		editor.commit();
	}
	
	public void setOff() {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("sound", 0);
		editor.commit();
	}

	public int getLevel(String key) {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		return sp.getInt(key, 0);

	}

	public void setLevel(String key, int level) {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key, level);
		editor.commit();
	}

	public int getCoin() {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		return sp.getInt("coin", 0);

	}

	public void setCoin(int coin) {
		SharedPreferences sp = context.getSharedPreferences(Tag, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("coin", coin);
		editor.commit();
	}

}
