/*
 * Win screen reached after the last question: it sets a fixed congratulation text and a button
 * that returns to the First menu.
 */
package com.elvara.footballkitscratch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class completeGame extends AppCompatActivity {

    Button menu;
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_game);

        message = findViewById(R.id.win);

        menu = findViewById(R.id.menuComplete);

        View.OnClickListener clic = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays on the back stack under the new menu.
                Intent intent = new Intent(completeGame.this, First.class);
                startActivity(intent);
            }
        };

        menu.setOnClickListener(clic);
        message.setText("All the Football Kit guessed . \n \n "+
        "You real football expert ! ");
    }
}
