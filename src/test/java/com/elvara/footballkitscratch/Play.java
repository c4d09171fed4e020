/*
 * Answers are clicked on the real buttons, the private right answer is read by reflection, and the
 * rated flag and score rows are read from the same preferences and database the game uses. The
 * main looper runs on a paused clock, so delays pass without real waiting, and callers can chain
 * answers because right waits past each kit change.
 */
package com.elvara.footballkitscratch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays MainActivity as a player does: real buttons, with the main looper idled for the delays. */
class Play {

    static MainActivity start() {
        // setup takes the activity through create, start and resume, so its views are ready.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void wait(int millis) {
        // Advances the paused main looper's clock by millis and runs every task due by then; 0
        // runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static List<Button> buttons(MainActivity game) {
        List<Button> buttons = new ArrayList<Button>();
        // Together the two rows hold the six answer buttons, listed first row first.
        for (int id : new int[] {R.id.layout1, R.id.layout2}) {
            LinearLayout row = (LinearLayout) game.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++) {
                buttons.add((Button) row.getChildAt(i));
            }
        }
        return buttons;
    }

    static String rightAnswer(MainActivity game) throws Exception {
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("rightAnswer");
        field.setAccessible(true);
        return (String) field.get(game);
    }

    static Button button(MainActivity game, String name) {
        for (Button button : buttons(game)) {
            if (button.getText().toString().equals(name)) {
                return button;
            }
        }
        throw new AssertionError("no button holds " + name);
    }

    /** Clicks the right button and waits for the next kit. */
    static void right(MainActivity game) throws Exception {
        button(game, rightAnswer(game)).performClick();
        // 500 ms passes the 400 ms that GameTest shows before the next kit appears.
        wait(500);
    }

    /** Clicks a visible wrong button and returns it. */
    static Button wrong(MainActivity game) throws Exception {
        String answer = rightAnswer(game);
        for (Button button : buttons(game)) {
            // The isEnabled check skips wrong buttons already hidden by earlier clicks on this
            // kit.
            if (button.isEnabled() && !button.getText().toString().equals(answer)) {
                button.performClick();
                return button;
            }
        }
        throw new AssertionError("no wrong button left");
    }

    static void setRated(Context context, boolean rated) {
        // commit writes at once, so the next read sees the flag.
        context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit().putBoolean("key", rated).commit();
    }

    static boolean rated(Context context) {
        return context.getSharedPreferences("Preferences", Context.MODE_PRIVATE).getBoolean("key", false);
    }

    /** RECORD of every saved row, in insertion order. */
    static List<Integer> records(Context context) {
        // Same name and version the tests save under; the database is opened fresh and closed on
        // each call.
        SQLiteDatabase db = new sql(context, "BASE", null, 1).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT RECORD FROM TABLE_NAME", null);
        List<Integer> records = new ArrayList<Integer>();
        while (cursor.moveToNext()) {
            records.add(cursor.getInt(0));
        }
        cursor.close();
        db.close();
        return records;
    }
}
