/*
 * Robolectric tests of the start screen. Its two start buttons record intents for the level list
 * and the riddle list, and the sound button toggles a setting saved through SPUtil. The shown
 * state is checked by the drawable resource a button's background was created from, which
 * shownResource reads from Robolectric's drawable shadow.
 */
package cn.selvonia.caihanzi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.selvonia.hanzi.caizi.MenuActivity2;

/** The start screen, started as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static int shownResource(Button button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startButtonsOpenTheLevelListAndTheRiddleList() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        activity.findViewById(R.id.btn_start1).performClick();
        assertEquals(MenuActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_start2).performClick();
        assertEquals(MenuActivity2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void soundButtonSavesTheSettingAndShowsItAgainAfterAResume() {
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Button sound = activity.findViewById(R.id.btn_sound);
        // With fresh preferences the button shows sound2; one click saves 1 and shows sound1.
        assertEquals(R.drawable.sound2, shownResource(sound));

        sound.performClick();
        assertEquals(1, new SPUtil(activity).getSound());
        assertEquals(R.drawable.sound1, shownResource(sound));

        // The drawable survives a pause and a resume, and a newly built screen reads the saved 1
        // and shows sound1 too. A second click saves 0 and shows sound2 again.
        controller.pause().resume();
        assertEquals(R.drawable.sound1, shownResource(sound));
        MainActivity restarted = Robolectric.setupActivity(MainActivity.class);
        assertEquals(R.drawable.sound1, shownResource(restarted.findViewById(R.id.btn_sound)));

        sound.performClick();
        assertEquals(0, new SPUtil(activity).getSound());
        assertEquals(R.drawable.sound2, shownResource(sound));
    }
}
