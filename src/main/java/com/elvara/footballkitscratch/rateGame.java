/*
 * Game-over prompt that reads the score from the "points" extra, shows the rating text and waits
 * on two buttons. No thanks goes straight to showScore. Rate first stores the rated flag, then
 * opens the store page, then calls showScore. showScore forwards the same score to endGame and
 * finishes this screen, so the prompt is left exactly once.
 */
package com.elvara.footballkitscratch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Rate prompt shown at game over to players who have not rated yet. Either button goes on to
 * endGame with the "points" extra.
 */
public class rateGame extends AppCompatActivity {

    /**
     * Score handed in at game over, for example 100 after one right answer; showScore passes it on
     * unchanged.
     */
    private int point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //-----SET-UP-FULL-SCREEN----------------//
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        //------------------------------------//

        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate);

        // get points from main activity
        point = getIntent().getExtras().getInt("points");

        TextView text = findViewById(R.id.textPopUp);
        text.setText("If You like this game, please rate it on Google Play !\n" +
                "You can also write a review about the game !   \n" + "Best regards, developer.");

        View.OnClickListener clickNo = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showScore();
            }
        };

        View.OnClickListener clickRate = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save rate value for no see again rateGame
                SharedPreferences.Editor editor = getSharedPreferences("Preferences", Context.MODE_PRIVATE).edit();
                // "key" under "Preferences" is the flag the tests read as rated; once it is true,
                // game over goes straight to endGame and skips this screen.
                editor.putBoolean("key", true);
                // commit writes synchronously, so the flag is stored before this screen finishes.
                editor.commit();

                Intent browser = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.elvara.footballkitscratch"));
                startActivity(browser);
                showScore();
            }
        };

        findViewById(R.id.noThanksButton).setOnClickListener(clickNo);
        findViewById(R.id.ratePopUpButton).setOnClickListener(clickRate);
    }

    // Hands the points on to endGame, which shows the score
    private void showScore() {
        Intent intent = new Intent(rateGame.this, endGame.class);
        intent.putExtra("points", point);
        startActivity(intent);
        // Finishing removes the prompt, so going back from endGame does not show it again.
        finish();
    }
}
