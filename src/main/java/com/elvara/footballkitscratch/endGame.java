/*
 * Game-over screen: it reads the "points" extra that MainActivity puts on the intent, shows the
 * shared interstitial if one is loaded, prints the score and offers the menu or a new game. Both
 * buttons finish this screen after starting the next one, so back does not return to it.
 */
package com.elvara.footballkitscratch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class endGame extends AppCompatActivity {

    private Button menu;
    private Button again;
    Handler h;

    private int point;
    private TextView scored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //-----SET-UP-FULL-SCREEN----------------//
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //------------------------------------//

        super.onCreate(savedInstanceState);

        // get points from main activity
        point = getIntent().getExtras().getInt("points");

        setContentView(R.layout.activity_end_game);

        //------------Show-ad-Mob-------------------------//
        if (MainActivity.mInterstitialAd.isLoaded()) {
            // The ad is the static one created in MainActivity.onCreate; nothing here requests a
            // new load, so it shows only if an earlier load finished.
            MainActivity.mInterstitialAd.show();
        }
        //------------------------------------------------//

        scored = findViewById(R.id.scored);

        menu = findViewById(R.id.menu);
        again = findViewById(R.id.again);

        // Example: 1200 points reads "You scored 1200 pts!" followed by the retry prompt.
        scored.setText("You scored "+point + " pts! \n \nTry again ?");

        View.OnClickListener clickMenu = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(endGame.this, First.class);
                startActivity(intent);
                finish();
            }
        };

        View.OnClickListener clickAgain = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new MainActivity starts at question 1 with 3 attempts and 0 points.
                Intent intent = new Intent(endGame.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };

        menu.setOnClickListener(clickMenu);
        again.setOnClickListener(clickAgain);

    }

}
