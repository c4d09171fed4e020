/*
 * Checks the start menu: three buttons each start their own screen, and the rate button opens the
 * store page through an ACTION_VIEW intent.
 */
package com.elvara.footballkitscratch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTest {

    @Test
    public void menuButtonsStartTheirScreens() {
        // setupActivity runs the activity through create, start and resume, so the buttons exist
        // and respond to clicks.
        First first = Robolectric.setupActivity(First.class);

        first.findViewById(R.id.play).performClick();
        assertEquals(MainActivity.class.getName(), next(first).getComponent().getClassName());
        first.findViewById(R.id.table).performClick();
        assertEquals(Table.class.getName(), next(first).getComponent().getClassName());
        first.findViewById(R.id.help).performClick();
        assertEquals(Help.class.getName(), next(first).getComponent().getClassName());

        first.findViewById(R.id.rateButton).performClick();
        Intent store = next(first);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.elvara.footballkitscratch"),
                store.getData());
    }

    /**
     * Takes the next recorded started intent and removes it, so each call after a click sees that
     * click's intent.
     */
    private static Intent next(First first) {
        return shadowOf(first).getNextStartedActivity();
    }
}
