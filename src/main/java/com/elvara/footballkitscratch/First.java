/*
 * Main menu: it enters full screen, inflates the menu layout and wires four buttons. Three start
 * MainActivity, Table or Help by explicit intents, and one opens the game's store page through an
 * ACTION_VIEW intent. The menu is never finished, so each started screen returns here on back.
 */
package com.elvara.footballkitscratch;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class First extends AppCompatActivity {

    private Button play, table,help,rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

       //-----SET-UP-FULL-SCREEN----------------//
        View decorView = getWindow().getDecorView();
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar; it is set on the decor view before
        // super.onCreate.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //------------------------------------//


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_first);

        play = findViewById(R.id.play);
        table = findViewById(R.id.table);
        help = findViewById(R.id.help);
        rate = findViewById(R.id.rateButton);

        // ---------Set-OnClick-button--------//
        // if click on button -> change activity
        // See next activity's by choice button
        //-----------------------------------//
        View.OnClickListener clickPlay = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new MainActivity, whose field initializers give a fresh game
                // of 3 attempts and 0 points.
                Intent intent = new Intent(First.this, MainActivity.class);
                startActivity(intent);
            }

        };
        play.setOnClickListener(clickPlay);

        View.OnClickListener clickTable = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(First.this, Table.class);
                startActivity(intent);
            }

        };
        table.setOnClickListener(clickTable);

        View.OnClickListener clickHelp = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(First.this, Help.class);
                startActivity(intent);
            }

        };
        help.setOnClickListener(clickHelp);

        View.OnClickListener clickRate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system choose an app able to open the store address.
                Intent browser = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.elvara.footballkitscratch"));
                startActivity(browser);
            }

        };
        rate.setOnClickListener(clickRate);
    }

}
