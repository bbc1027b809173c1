/*
 * Entry screen with two buttons that open the two level menus and a third button that flips the
 * stored sound setting and shows its current state as an icon.
 */
package cn.selvonia.caihanzi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.selvonia.hanzi.caizi.MenuActivity2;

public class MainActivity extends Activity implements View.OnClickListener {
	private Button btn_start, btn_riddle, btn_sound;
	private SPUtil spt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		btn_start = (Button) findViewById(R.id.btn_start1);
		btn_riddle = (Button) findViewById(R.id.btn_start2);
		btn_sound = (Button) findViewById(R.id.btn_sound);

		btn_start.setOnClickListener(this);
		btn_riddle.setOnClickListener(this);
		btn_sound.setOnClickListener(this);

		spt = new SPUtil(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Refreshed on every resume so the icon matches the stored setting: 0 shows sound2 as off,
		// and any other value shows sound1.
		if (spt.getSound() == 0) {
			btn_sound.setBackgroundResource(R.drawable.sound2);
		} else {
			btn_sound.setBackgroundResource(R.drawable.sound1);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_start1:
			Intent t = new Intent();
			t.setClass(this, MenuActivity.class);
			startActivity(t);
			break;

		case R.id.btn_start2:
			Intent t1 = new Intent();
			t1.setClass(this, MenuActivity2.class);
			startActivity(t1);
			break;
		case R.id.btn_sound:
			// Switches the stored value from off to on or back through SPUtil and updates the icon
			// at once, without waiting for onResume.
			if (spt.getSound() == 0) {
				spt.setOn();
				btn_sound.setBackgroundResource(R.drawable.sound1);
			} else {
				spt.setOff();
				btn_sound.setBackgroundResource(R.drawable.sound2);
			}
			break;
		}

	}
}
