/*
 * Static help screen that hides the status bar and shows the activity_help layout; it has no
 * behaviour beyond onCreate.
 */
package com.elvara.footballkitscratch;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Help extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //-----SET-UP-FULL-SCREEN----------------//
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
         //------------------------------------//

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }

}
