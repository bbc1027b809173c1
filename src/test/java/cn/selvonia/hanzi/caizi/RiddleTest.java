/*
 * Robolectric tests of the riddle flow: MenuActivity2 lists six stages from the static wdatas
 * list, and AnswerActivity or AnswerActivity1 shows a riddle, 24 candidate characters and one
 * answer slot. The open helper retargets the intent recorded by the list to either answer screen.
 * A wrong pick flashes the slot on a java.util.Timer, so tests that make one wait for those timer
 * threads to end before reading the slot. Coins and the reached stage are read back through SPUtil
 * after each pass.
 */
package cn.selvonia.hanzi.caizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.selvonia.caihanzi.R;

/** The riddle list and the answer screens, started as MenuActivity2 starts them. */
@RunWith(RobolectricTestRunner.class)
public class RiddleTest {

    private MenuActivity2 list;

    /**
     * Stage cells are found by position among the list grid's laid-out children, each holding a
     * textview Button.
     */
    private Button stageButton(int position) {
        GridView grid = list.findViewById(R.id.listview);
        return grid.getChildAt(position).findViewById(R.id.textview);
    }

    /** Opens the riddle list as the start screen does (without "cat") and clicks the first stage. */
    private Intent firstStageIntent() {
        list = Robolectric.setupActivity(MenuActivity2.class);
        stageButton(0).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the given intent itself, so one intent can be sent to both answer
        // screens in turn.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .setup().get();
    }

    private static Button candidate(Activity screen, String answer, boolean right) {
        GridView grid = screen.findViewById(R.id.gridview);
        assertEquals(24, grid.getChildCount());
        // The scan runs from the last cell down and returns the first match. With right set to
        // false it returns the last candidate whose text differs from the answer; with right set
        // to true it returns the last one equal to it.
        for (int i = grid.getChildCount() - 1; i >= 0; i--) {
            Button button = (Button) grid.getChildAt(i);
            if (button.getText().toString().equals(answer) == right) {
                return button;
            }
        }
        throw new AssertionError("no such candidate");
    }

    /** Lets the flash run out: each flash timer started since before must then end. */
    private static void assertFlashTimersEnd(Set<Thread> before) throws InterruptedException {
        // After a 1000 ms sleep and an idle of the main looper, every thread named Timer- that did
        // not exist before must end within another 1000 ms. Timer- is the default name of a
        // java.util.Timer thread.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(1000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    private static Button slot(Activity screen) {
        // The answer slot is the first child of word_select_container.
        return (Button) ((LinearLayout) screen.findViewById(R.id.word_select_container)).getChildAt(0);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
    }

    @Test
    public void riddleListLocksStagesAboveTheSavedOneAndOpensAnOpenStage() {
        list = Robolectric.setupActivity(MenuActivity2.class);
        // With fresh preferences only stage 0 is open; it is the riddle 一口咬掉牛尾巴, whose answer is
        // 告.
        assertEquals(6, ((GridView) list.findViewById(R.id.listview)).getAdapter().getCount());
        assertEquals("一口咬掉牛尾巴", MenuActivity2.wdatas.get(0).getTitle());
        assertEquals("告", MenuActivity2.wdatas.get(0).getAnswer());

        // A click on locked stage 1 only shows a toast and records no intent.
        stageButton(1).performClick();
        assertEquals("关卡未解锁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        // Stage 0 opens AnswerActivity with level 0 and a cat extra.
        stageButton(0).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("level", -1));
        assertTrue(started.hasExtra("cat"));
    }

    @Test
    public void aWrongPickFlashesRedAndTheRightOnePassesTheStage() throws InterruptedException {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Players get 1000 ms of media info and are collected, so the test can show that a wrong
        // pick starts exactly one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        SPUtil spt = new SPUtil(RuntimeEnvironment.getApplication());
        spt.setOn();
        // The riddle text is shown in imgv_question_bg.
        AnswerActivity screen = open(AnswerActivity.class, firstStageIntent());
        assertEquals("一口咬掉牛尾巴", text(screen, R.id.imgv_question_bg));

        Button wrong = candidate(screen, "告", false);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // A wrong pick moves its character into the slot, hides its grid cell and plays one sound.
        // Once the flash ends, the slot text is red.
        wrong.performClick();
        assertEquals(wrong.getText(), slot(screen).getText());
        assertEquals(View.INVISIBLE, wrong.getVisibility());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertFlashTimersEnd(before);
        assertEquals(Color.RED, slot(screen).getCurrentTextColor());

        // Picking 告 while the slot holds the wrong character replaces it: the wrong cell
        // reappears, and the pass view shows 第1关, the analysis and 3 coins. The coins are saved as
        // 3 and the reached stage as 1.
        candidate(screen, "告", true).performClick();
        assertEquals("告", slot(screen).getText().toString());
        assertEquals(View.VISIBLE, wrong.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pass_view).getVisibility());
        assertEquals("第1关", text(screen, R.id.stage_index));
        assertEquals(MenuActivity2.wdatas.get(0).getAnalyses(), text(screen, R.id.pass_answer));
        assertEquals("3", text(screen, R.id.money));
        assertEquals(3, spt.getCoin());
        assertEquals(1, spt.getLevel(null));

        // Next hides the pass view and loads stage 1, 一人在内, with an empty slot. Its answer 肉
        // raises the saved stage to 2.
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.pass_view).getVisibility());
        assertEquals("一人在内", text(screen, R.id.imgv_question_bg));
        assertEquals("", slot(screen).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        candidate(screen, "肉", true).performClick();
        assertEquals("第2关", text(screen, R.id.stage_index));
        assertEquals(2, spt.getLevel(null));
    }

    @Test
    public void tappingTheSlotPutsThePickBack() {
        AnswerActivity screen = open(AnswerActivity.class, firstStageIntent());
        Button wrong = candidate(screen, "告", false);
        wrong.performClick();

        // Tapping the filled slot empties it and shows the picked cell again.
        slot(screen).performClick();
        assertEquals("", slot(screen).getText().toString());
        assertEquals(View.VISIBLE, wrong.getVisibility());
        candidate(screen, "告", true).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pass_view).getVisibility());
    }

    @Test
    public void buyingTheAnswerCostsFiveCoinsAndNeedsMoreThanFive() {
        SPUtil spt = new SPUtil(RuntimeEnvironment.getApplication());
        // The test starts with 10 coins. OK on the 5-coin hint shows the pass view and leaves 10 −
        // 5 = 5. On the next stage 5 is not more than 5, so OK only shows the 金币不足 toast and the
        // coins stay at 5.
        spt.setCoin(10);
        AnswerActivity screen = open(AnswerActivity.class, firstStageIntent());

        screen.findViewById(R.id.btn_ans).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认花掉5个金币获得一个文字提示？", text(dialog.findViewById(R.id.tv_dialog_message)));
        // Cancel closes the dialog and passes nothing.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, screen.findViewById(R.id.pass_view).getVisibility());

        screen.findViewById(R.id.btn_ans).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pass_view).getVisibility());
        assertEquals(5, spt.getCoin());
        assertEquals("5", text(screen, R.id.money));
        assertEquals(1, spt.getLevel(null));

        screen.findViewById(R.id.btn_next).performClick();
        screen.findViewById(R.id.btn_ans).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.pass_view).getVisibility());
        assertEquals(5, spt.getCoin());
    }

    @Test
    public void backClosesTheAnswerScreen() {
        AnswerActivity screen = open(AnswerActivity.class, firstStageIntent());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theOtherAnswerScreenKeepsItsFirstPickAndPassesOnTheRightOne() throws InterruptedException {
        // AnswerActivity1 behaves differently after a wrong pick: a right pick that follows leaves
        // the wrong character in the slot. The right pick passes the stage, with 3 coins shown,
        // only after the flash ends and the slot has been tapped empty.
        AnswerActivity1 screen = open(AnswerActivity1.class, firstStageIntent());
        assertEquals("一口咬掉牛尾巴", text(screen, R.id.imgv_question_bg));
        Button wrong = candidate(screen, "告", false);
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        wrong.performClick();
        candidate(screen, "告", true).performClick();
        assertEquals(wrong.getText(), slot(screen).getText());
        assertFlashTimersEnd(before);

        slot(screen).performClick();
        candidate(screen, "告", true).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pass_view).getVisibility());
        assertEquals("3", text(screen, R.id.money));
    }

    @Test
    public void nextAfterTheLastStageClosesEitherAnswerScreen() {
        // Level 5 is the sixth and last stage, with the answer 也. Next after passing it finishes
        // either screen instead of loading another stage.
        Intent last = firstStageIntent().putExtra("level", 5);
        for (Class<? extends Activity> form : List.of(AnswerActivity.class, AnswerActivity1.class)) {
            Activity screen = open(form, last);
            candidate(screen, "也", true).performClick();
            screen.findViewById(R.id.btn_next).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
