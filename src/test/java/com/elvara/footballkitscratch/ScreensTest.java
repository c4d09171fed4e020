/*
 * Checks the screens around a game: endGame, rateGame, completeGame, Table and Help. Game-over
 * intents come from really playing a game with lose and are then fed to the next screen's builder,
 * so each step is tested with the intent the game produced.
 */
package com.elvara.footballkitscratch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void endGameShowsScoreAndAdThenLeadsToMenuOrANewGame() throws Exception {
        // Marked as rated, so lose returns the endGame intent instead of the rateGame one.
        Play.setRated(RuntimeEnvironment.getApplication(), true);
        Intent lost = lose(100);
        // Baseline count, so the check below sees only the ads that endGame shows.
        int ads = ShadowLog.getLogsForTag("InterstitialAd").size();

        endGame end = Robolectric.buildActivity(endGame.class, lost).setup().get();
        assertEquals("You scored 100 pts! \n \nTry again ?", text(end, R.id.scored));
        // endGame shows one ad as soon as it is set up.
        assertEquals(ads + 1, ShadowLog.getLogsForTag("InterstitialAd").size());
        end.findViewById(R.id.menu).performClick();
        assertEquals(First.class.getName(), next(end).getComponent().getClassName());
        assertTrue(end.isFinishing());

        // A second endGame is built from the same intent because the first one has finished.
        end = Robolectric.buildActivity(endGame.class, lost).setup().get();
        end.findViewById(R.id.again).performClick();
        assertTrue(end.isFinishing());
        // The intent from Again starts a new game whose points begin at 0.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, next(end)).setup().get();
        assertEquals("Point \n0", text(again, R.id.points));
    }

    @Test
    public void rateGameHandsThePointsOnWithOrWithoutRating() throws Exception {
        Intent lost = lose(100);
        // Preferences are fresh in this test, so game over goes to the rate prompt first.
        assertEquals(rateGame.class.getName(), lost.getComponent().getClassName());

        // No thanks leaves the flag false
        rateGame prompt = Robolectric.buildActivity(rateGame.class, lost).setup().get();
        assertEquals("If You like this game, please rate it on Google Play !\n"
                + "You can also write a review about the game !   \nBest regards, developer.",
                text(prompt, R.id.textPopUp));
        prompt.findViewById(R.id.noThanksButton).performClick();
        assertScore(prompt, next(prompt));
        assertFalse(Play.rated(prompt));

        // Rate saves the flag and opens the store page
        prompt = Robolectric.buildActivity(rateGame.class, lost).setup().get();
        prompt.findViewById(R.id.ratePopUpButton).performClick();
        assertTrue(Play.rated(prompt));
        // Two intents are recorded here, endGame and the store page, and they are read in this
        // order.
        assertScore(prompt, next(prompt));
        Intent store = next(prompt);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.elvara.footballkitscratch",
                store.getDataString());

        // The Rate click above saved the flag, so a later game over skips the prompt; lose(0)
        // gives three wrong answers and no right one.
        assertEquals(endGame.class.getName(), lose(0).getComponent().getClassName());
    }

    @Test
    public void completeGameCongratulatesAndLeadsToMenu() {
        completeGame done = Robolectric.setupActivity(completeGame.class);
        assertEquals("All the Football Kit guessed . \n \n You real football expert ! ", text(done, R.id.win));
        done.findViewById(R.id.menuComplete).performClick();
        assertEquals(First.class.getName(), next(done).getComponent().getClassName());
    }

    @Test
    public void tableListsAtMostTenRecordsHighestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        // No game was played here, so the table starts empty.
        assertEquals(0, table().getCount());

        save(context, 900, 1000, 0);
        ListAdapter shown = table();
        // Rows come back as strings, highest first: the saved values 900, 1000 and 0 show as 1000,
        // 900, 0.
        assertEquals(3, shown.getCount());
        assertEquals("1000", shown.getItem(0));
        assertEquals("900", shown.getItem(1));
        assertEquals("0", shown.getItem(2));

        save(context, 100, 200, 300, 400, 500, 600, 700, 800, 1100);
        shown = table();
        // Twelve rows now exist but only ten show, from 1100 down to 200, leaving out 100 and 0.
        assertEquals(10, shown.getCount());
        assertEquals("1100", shown.getItem(0));
        assertEquals("200", shown.getItem(9));
    }

    @Test
    public void helpShowsHowToPlay() {
        Help help = Robolectric.setupActivity(Help.class);
        ViewGroup content = (ViewGroup) help.findViewById(android.R.id.content);
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        // Checked by substring only, so rewording the rest of the help text keeps this passing.
        assertTrue(text.contains("Scratch") && text.contains("90 kits"));
    }

    /** Plays a game to game over with the given score and returns the intent it starts. */
    private static Intent lose(int points) throws Exception {
        MainActivity game = Play.start();
        for (int scored = 0; scored < points; scored += 100) {
            Play.right(game);
        }
        Play.wrong(game);
        Play.wrong(game);
        Play.wrong(game);
        return next(game);
    }

    private static void assertScore(rateGame prompt, Intent score) {
        assertEquals(endGame.class.getName(), score.getComponent().getClassName());
        // Both callers pass the intent from lose(100), so 100 is expected.
        assertEquals(100, score.getIntExtra("points", -1));
        assertTrue(prompt.isFinishing());
    }

    private static ListAdapter table() {
        Table table = Robolectric.setupActivity(Table.class);
        return ((ListView) table.findViewById(R.id.activity_table)).getAdapter();
    }

    /**
     * One ContentValues is reused: POSITION stays the same and RECORD is overwritten before each
     * insert, giving one row per value.
     */
    private static void save(Context context, int... records) {
        SQLiteDatabase db = new sql(context, "BASE", null, 1).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("POSITION", "fr3");
        for (int record : records) {
            values.put("RECORD", record);
            db.insert("TABLE_NAME", null, values);
        }
        db.close();
    }

    private static Intent next(Activity activity) {
        // Each call removes the intent it returns, so repeated calls step through the recorded
        // starts.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
