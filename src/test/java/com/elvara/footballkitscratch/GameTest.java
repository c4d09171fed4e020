/*
 * Drives whole games of MainActivity through Play and checks what the player sees: labels,
 * buttons, the scratch cover, points, attempts, ads, the rate popup and which screen follows.
 * Timed effects are reached by idling the main looper for set delays, such as the 400 ms before a
 * new kit shows. Each test starts with fresh preferences and database, so the rated flag is false
 * unless a test sets it.
 */
package com.elvara.footballkitscratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void startShowsFirstKitUnderCoverWithSixNames() throws Exception {
        MainActivity game = Play.start();
        // Idles the main looper for 100 ms so that tasks posted during start have run before the
        // labels are read.
        Play.wait(100);

        assertEquals("Question \n1/90", label(game, R.id.question));
        assertEquals("Attempt \n3/3", label(game, R.id.attempt));
        assertEquals("Point \n0", label(game, R.id.points));
        assertNotNull(((ImageView) game.findViewById(R.id.imageView)).getDrawable());
        ViewGroup container = (ViewGroup) game.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof Drawing);

        Set<String> names = new HashSet<String>();
        for (Button button : Play.buttons(game)) {
            names.add(button.getText().toString());
        }
        assertEquals(6, names.size());
        assertTrue(names.contains(Play.rightAnswer(game)));
        // One row holding 0 exists right after start, before any answer.
        assertEquals(Arrays.asList(0), Play.records(game));
    }

    /**
     * NATIVE graphics mode renders real pixels, which pixel() needs to tell erased cover from
     * white cover.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingErasesCoverUntilFifteenPercentIsOff() throws Exception {
        MainActivity game = Play.start();
        Drawing cover = (Drawing) ((ViewGroup) game.findViewById(R.id.container)).getChildAt(0);
        ProgressBar bar = (ProgressBar) game.findViewById(R.id.progressBar4);
        int w = cover.getWidth(), h = cover.getHeight();

        touch(cover, MotionEvent.ACTION_DOWN, 10, 20);
        touch(cover, MotionEvent.ACTION_MOVE, 100, 20);
        // A pixel of 0 is fully transparent, so the stroke along y = 20 has been erased while the
        // bottom still shows white cover.
        assertEquals(0, pixel(cover, 50, 20));
        assertEquals(Color.WHITE, pixel(cover, 50, h - 10));
        assertTrue(bar.getProgress() > 0 && bar.getProgress() < 150);
        // Progress mirrors Drawing.covered as 1000 minus it; for example, covered at 960 gives
        // progress 40.
        assertEquals(1000 - Drawing.covered, bar.getProgress());

        // Sweeps back and forth every 20 px down the whole height, scratching far more than the
        // threshold needs.
        for (int y = 40; y < h; y += 20) {
            touch(cover, MotionEvent.ACTION_MOVE, w - 10, y);
            touch(cover, MotionEvent.ACTION_MOVE, 10, y);
        }
        touch(cover, MotionEvent.ACTION_UP, 10, h);
        // When covered is 850 or lower, the bar stops at 150, which is 15% of 1000 off; the bottom
        // pixel still being white shows that erasing stops there rather than clearing everything.
        assertTrue(Drawing.covered <= 850);
        assertEquals(150, bar.getProgress());
        assertEquals(Color.WHITE, pixel(cover, 50, h - 10));
    }

    @Test
    public void rightAnswerScoresAndBringsANewKitUnderAFreshCover() throws Exception {
        MainActivity game = Play.start();
        ViewGroup container = (ViewGroup) game.findViewById(R.id.container);
        View firstCover = container.getChildAt(0);
        TextView points = (TextView) game.findViewById(R.id.points);

        Button right = Play.button(game, Play.rightAnswer(game));
        tap(right);
        Play.wait(0);
        tap(right); // a second tap before the next kit scores nothing
        Play.wait(0);
        // Right after the answer the cover is removed and the points label turns yellow until the
        // next kit.
        assertEquals(0, container.getChildCount());
        assertEquals(Color.YELLOW, points.getCurrentTextColor());

        // 400 ms is enough for the next kit: question 2, 100 points for one right answer, a white
        // label and a new Drawing instance.
        Play.wait(400);
        assertEquals("Question \n2/90", label(game, R.id.question));
        assertEquals("Point \n100", label(game, R.id.points));
        assertEquals(Color.WHITE, points.getCurrentTextColor());
        assertEquals(1, container.getChildCount());
        assertNotSame(firstCover, container.getChildAt(0));
    }

    @Test
    public void wrongAnswerHidesTheButtonAndCostsAnAttempt() throws Exception {
        MainActivity game = Play.start();
        TextView attempt = (TextView) game.findViewById(R.id.attempt);

        // Play.wrong returns the button it clicked, which becomes disabled and fully transparent.
        Button wrong = Play.wrong(game);
        assertFalse(wrong.isEnabled());
        assertEquals(0f, wrong.getAlpha(), 0f);
        assertEquals("Attempt \n2/3", attempt.getText().toString());
        assertEquals(Color.RED, attempt.getCurrentTextColor());
        Play.wait(700);
        assertEquals(Color.WHITE, attempt.getCurrentTextColor());

        // the next kit shows every button again
        Play.right(game);
        assertTrue(wrong.isEnabled());
        assertEquals(1f, wrong.getAlpha(), 0f);
        // A right answer does not restore attempts: the next kit still shows 2 of 3.
        assertEquals("Attempt \n2/3", attempt.getText().toString());
    }

    @Test
    public void thirdWrongAnswerSavesScoreAndEndsTheGame() throws Exception {
        // not rated: the rate screen comes first
        MainActivity game = Play.start();
        Play.right(game);
        Play.wrong(game);
        Play.wrong(game);
        // The game ends on the third wrong answer, not before.
        assertFalse(game.isFinishing());
        Play.wrong(game);
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(rateGame.class.getName(), next.getComponent().getClassName());
        // The score of 100 from the one right answer reaches the next screen as the "points"
        // extra, and a 100 row joins the 0 saved at start.
        assertEquals(100, next.getIntExtra("points", -1));
        assertEquals(Arrays.asList(0, 100), Play.records(game));

        // rated: straight to the score
        Play.setRated(game, true);
        game = Play.start();
        Play.wrong(game);
        Play.wrong(game);
        Play.wrong(game);
        next = shadowOf(game).getNextStartedActivity();
        assertEquals(endGame.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("points", -1));
    }

    @Test
    public void ninetyRightAnswersCompleteTheGameWithNoKitTwice() throws Exception {
        // Marked as rated so the rate popup at every 25th question stays away during the 90
        // answers.
        Play.setRated(RuntimeEnvironment.getApplication(), true);
        MainActivity game = Play.start();
        Set<String> kits = new HashSet<String>();
        for (int i = 0; i < 90; i++) {
            kits.add(Play.rightAnswer(game));
            Play.right(game);
        }
        assertEquals(90, kits.size());
        // The label stays at 90/90 when the last right answer ends the game, and 90 × 100 gives
        // the saved 9000.
        assertEquals("Question \n90/90", label(game, R.id.question));
        assertTrue(game.isFinishing());
        assertEquals(completeGame.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(0, 9000), Play.records(game));
    }

    @Test
    public void loadedAdShowsAtTheFourteenthQuestion() throws Exception {
        Play.setRated(RuntimeEnvironment.getApplication(), true);
        MainActivity game = Play.start();
        // Twelve right answers reach question 13 and show no ad; the next one moves to question
        // 14, where the stub logs one show.
        for (int i = 0; i < 12; i++) {
            Play.right(game);
        }
        assertEquals(0, ShadowLog.getLogsForTag("InterstitialAd").size());
        Play.right(game); // question 14
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(MainActivity.mInterstitialAd.isLoaded()); // loaded again once closed
    }

    @Test
    public void ratePopupComesAtEveryTwentyFifthQuestionUntilRated() throws Exception {
        MainActivity game = Play.start();
        // Not rated here, so the popup appears at question 25.
        toQuestion(game, 25);
        assertTrue(game.pw.isShowing());
        game.pw.getContentView().findViewById(R.id.noThanksButton).performClick();
        assertFalse(game.pw.isShowing());
        // No thanks closes the popup and leaves the flag false, so the popup comes back at 50.
        assertFalse(Play.rated(game));

        toQuestion(game, 50);
        assertTrue(game.pw.isShowing());
        game.pw.getContentView().findViewById(R.id.ratePopUpButton).performClick();
        assertFalse(game.pw.isShowing());
        // Rating stores the flag and starts the store intent from the game activity itself.
        assertTrue(Play.rated(game));
        Intent store = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elvara.footballkitscratch",
                store.getDataString());

        PopupWindow rated = game.pw;
        toQuestion(game, 75);
        // Once the game is rated, no new popup is made at 75: the field still holds the old,
        // closed window.
        assertSame(rated, game.pw);
        assertFalse(game.pw.isShowing());
    }

    /**
     * Answers right until the label reads the target, so the target must lie ahead of the current
     * question and be at most 90.
     */
    private static void toQuestion(MainActivity game, int question) throws Exception {
        while (!label(game, R.id.question).equals("Question \n" + question + "/90")) {
            Play.right(game);
        }
    }

    private static void touch(Drawing cover, int action, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        cover.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        Thread.sleep(100); // the worker thread rescans the cover
    }

    /**
     * Goes through dispatchTouchEvent, so the click comes from the button's own touch handling,
     * with both events at (1,1) inside it.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static int pixel(Drawing cover, int x, int y) {
        // Draws the whole view into a new ARGB_8888 bitmap on each call, so the result shows the
        // cover as it is now.
        Bitmap shot = Bitmap.createBitmap(cover.getWidth(), cover.getHeight(), Bitmap.Config.ARGB_8888);
        cover.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static String label(MainActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }
}
