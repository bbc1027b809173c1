/*
 * Robolectric tests that drive the level list and the covered-character game screen the way a user
 * would. Activities are never really started: openLevel saves a level through SPUtil, builds
 * MenuActivity, clicks a level, takes the intent Robolectric recorded and builds GameActivity from
 * it. Game state is read back through the views, the saved level and the static
 * MenuActivity.mDatas list, while sound, vibration, toasts and dialogs are checked through
 * Robolectric shadows. Some steps idle the main looper first so that work posted by a click runs
 * before the check.
 */
package cn.selvonia.caihanzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The level list and the covered-character screen, started as MenuActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class LevelGameTest {

    private MenuActivity menu;

    /**
     * Level cells are found by position among the grid's laid-out children, each holding a
     * textview Button, so only positions laid out on the screen can be reached this way.
     */
    private Button levelButton(int position) {
        GridView grid = menu.findViewById(R.id.listview);
        return grid.getChildAt(position).findViewById(R.id.textview);
    }

    /** Opens the level list with the given saved level and clicks the level at position. */
    private GameActivity openLevel(int savedLevel, int position) {
        // The level is saved before the menu is built, because the menu decides which levels are
        // locked when it is created.
        new SPUtil(RuntimeEnvironment.getApplication()).setLevel(savedLevel);
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        levelButton(position).performClick();
        // Robolectric only records the started intent. It is replayed into a new GameActivity so
        // the extras the menu chose reach the game.
        Intent started = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, started).setup().get();
    }

    private static View cover(GameActivity game, int index) {
        return ((GridView) game.findViewById(R.id.GridView)).getChildAt(index);
    }

    private static void touch(View cover) {
        // Only an ACTION_DOWN at (0,0) is dispatched, so the tests expect a cover to react to the
        // press itself, not to a completed click.
        cover.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static TextProgressBar progress(GameActivity game) {
        return game.findViewById(R.id.progress_horizontal);
    }

    private static String progressText(GameActivity game) {
        // Reads the bar's field named text by reflection; the tests expect the shown counter
        // there, such as 1/12.
        return ReflectionHelpers.getField(progress(game), "text");
    }

    private static void answer(GameActivity game, String text) {
        ((EditText) game.findViewById(R.id.EditTextChar)).setText(text);
        game.findViewById(R.id.BtnOK).performClick();
    }

    @Test
    public void levelListLocksLevelsAboveTheSavedOneAndOpensAnOpenLevel() {
        // With fresh preferences only position 0 is open. Position 1 carries the lock_btn
        // background, and a click on it only shows a toast and starts nothing.
        menu = Robolectric.setupActivity(MenuActivity.class);
        assertEquals(60, ((GridView) menu.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("2", levelButton(1).getText().toString());
        assertEquals(R.drawable.lock_btn,
                shadowOf(levelButton(1).getBackground()).getCreatedFromResId());

        levelButton(1).performClick();
        assertEquals("关卡未解锁", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(menu).getNextStartedActivity());

        // The open level passes its index 0 and its answer 石 through the level and word extras.
        levelButton(0).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("level", -1));
        assertEquals("石", started.getStringExtra("word"));
    }

    @Test
    public void eachTouchedCoverUsesOneOfTwelveRevealsWithSoundAndVibration() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player gets media info of 1000 ms with no preparation delay, and each created
        // player's shadow is collected, so the test can count the players the screen starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Saved before the game screen is built; with it, the first touch creates and starts
        // exactly one player.
        new SPUtil(RuntimeEnvironment.getApplication()).setOn();
        GameActivity game = openLevel(1, 1);
        // Level 1 shows 49 covers over the character.
        assertEquals(49, ((GridView) game.findViewById(R.id.GridView)).getChildCount());

        CharView character = game.findViewById(R.id.TextViewCharacter);
        // The flag is cleared first, so wasInvalidated below proves that the touch itself asked
        // the character view to redraw.
        shadowOf(character).clearWasInvalidated();
        touch(cover(game, 0));
        assertTrue("the character is drawn", shadowOf(character).wasInvalidated());
        assertEquals(1, progress(game).getProgress());
        assertEquals("1/12", progressText(game));
        assertEquals(View.INVISIBLE, cover(game, 0).getVisibility());
        assertEquals("宁", ReflectionHelpers.getField(character, "text"));
        // A reveal vibrates for 40 ms.
        assertEquals(40, shadowOf(game.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        // Touching cover 0 again, now invisible, leaves the count at 1.
        touch(cover(game, 0));
        assertEquals("an uncovered tile does not count", 1, progress(game).getProgress());
        // Covers 1 to 11 add eleven reveals, 1 + 11 = 12, which uses up the limit. The thirteenth
        // touch, on cover 12, is refused: the cover stays visible and a toast says the touches are
        // used up.
        for (int i = 1; i <= 11; i++) {
            touch(cover(game, i));
        }
        assertEquals(12, progress(game).getProgress());
        touch(cover(game, 12));
        assertEquals(12, progress(game).getProgress());
        assertEquals(View.VISIBLE, cover(game, 12).getVisibility());
        assertEquals("点击次数用完了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFirstLevelCountsRevealsWithoutShowingTheCount() {
        // On level 0 the reveal still counts to 1, but the bar's text stays empty instead of
        // showing n/12.
        GameActivity game = openLevel(0, 0);
        touch(cover(game, 3));
        assertEquals(1, progress(game).getProgress());
        assertEquals("", progressText(game));
        assertEquals(View.INVISIBLE, cover(game, 3).getVisibility());
    }

    @Test
    public void answeringPromptsRejectsAndOnTheRightAnswerUnlocksTheNextLevel() {
        GameActivity game = openLevel(0, 0);
        // An empty answer gets a prompt, and 宁, which is not level 0's word 石, is rejected; each
        // gets its own toast.
        answer(game, "");
        assertEquals("请输入答案", ShadowToast.getTextOfLatestToast());
        answer(game, "宁");
        assertEquals("回答错误", ShadowToast.getTextOfLatestToast());

        answer(game, "石");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling the success dialog closes it and leaves the saved level at 0.
        dialog.findViewById(R.id.button_cacel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, new SPUtil(game).getLevel());

        answer(game, "石");
        dialog = ShadowDialog.getLatestDialog();
        // Confirming raises the saved level from 0 to 1 and unlocks entry 1 of the static
        // MenuActivity.mDatas. The looper is idled so that the menu, still alive, redraws that
        // cell with unlock_btn.
        dialog.findViewById(R.id.button_done).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, new SPUtil(game).getLevel());
        assertFalse(MenuActivity.mDatas.get(1).isLock());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.unlock_btn,
                shadowOf(levelButton(1).getBackground()).getCreatedFromResId());
        // The same screen is reset for the next level: no reveals, cover 0 back, input cleared. 宁,
        // level 1's word in the test above, now opens a fresh dialog.
        assertEquals(0, progress(game).getProgress());
        assertEquals(View.VISIBLE, cover(game, 0).getVisibility());
        assertEquals("", ((EditText) game.findViewById(R.id.EditTextChar)).getText().toString());

        answer(game, "宁");
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReplayedLevelKeepsTheSavedLevelAndTheLastLevelClosesTheScreen() {
        // Replaying level 0 with level 3 saved keeps the saved level at 3 rather than lowering it
        // to 0 + 1 = 1, and entry 3 stays unlocked.
        GameActivity game = openLevel(3, 0);
        answer(game, "石");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_done).performClick();
        assertEquals(3, new SPUtil(game).getLevel());
        assertFalse(MenuActivity.mDatas.get(3).isLock());

        // Level 59 is the last of the 60 levels. Confirming it closes the screen, and the saved
        // level stays 59.
        new SPUtil(game).setLevel(59);
        Intent last = new Intent(game, GameActivity.class).putExtra("level", 59).putExtra("word", "恐");
        game = Robolectric.buildActivity(GameActivity.class, last).setup().get();
        answer(game, "恐");
        ShadowDialog.getLatestDialog().findViewById(R.id.button_done).performClick();
        assertTrue(game.isFinishing());
        assertEquals(59, new SPUtil(game).getLevel());
    }

    @Test
    public void restartPutsEveryCoverBackAndClearsProgressAndInput() {
        GameActivity game = openLevel(1, 1);
        // The first restart must redraw the progress bar's text. The looper is then idled so
        // posted work settles before any cover is touched.
        shadowOf(progress(game)).clearWasInvalidated();
        game.findViewById(R.id.BtnRestart).performClick();
        assertTrue("the text is drawn", shadowOf(progress(game)).wasInvalidated());
        shadowOf(Looper.getMainLooper()).idle();
        // Covers 0 and 48 are the first and the last of the 49.
        touch(cover(game, 0));
        touch(cover(game, 48));
        ((EditText) game.findViewById(R.id.EditTextChar)).setText("石");

        // A second restart must bring all 49 covers back, reset the counter to 0/12 and empty the
        // input.
        game.findViewById(R.id.BtnRestart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = game.findViewById(R.id.GridView);
        for (int i = 0; i < 49; i++) {
            assertEquals(View.VISIBLE, grid.getChildAt(i).getVisibility());
        }
        assertEquals(0, progress(game).getProgress());
        assertEquals("0/12", progressText(game));
        assertEquals("", ((EditText) game.findViewById(R.id.EditTextChar)).getText().toString());
    }

    @Test
    public void shareSavesTheScreenAsPngAndOffersItThroughAChooser() {
        GameActivity game = openLevel(0, 0);
        game.findViewById(R.id.BtnShare).performClick();

        // Share writes the screen as 1.png in external storage and offers that file through a
        // chooser that wraps an ACTION_SEND carrying the file's URI and a MIME type.
        File saved = new File(Environment.getExternalStorageDirectory(), "1.png");
        assertTrue(saved.length() > 0);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(send.getType());

        // Replacing the file with a directory of the same name makes the write fail, and then no
        // chooser is started.
        saved.delete();
        assertTrue(saved.mkdir());
        game.findViewById(R.id.BtnShare).performClick();
        assertEquals("nothing is offered when the file can't be written", null,
                shadowOf(game).getNextStartedActivity());
    }
}
