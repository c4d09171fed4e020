package com.elvara.footballkitscratch;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One game of up to 90 questions. Each shows a kit picture under a scratch cover with answer
 * buttons in two rows. Three wrong answers end it, and a right answer at question 90 completes it.
 */
public class MainActivity extends AppCompatActivity {

    //--------Define-Varibale'------------------//
    protected int points = 0; // Attempt, question and point
    /**
     * Each wrong answer takes one, and the game ends at 0.
     */
    private int attempt = 3;
    /**
     * Starts at 1 and rises on every right answer. 91 means all 90 are done.
     */
    private int question = 1;

    TextView questionLabel;
    TextView attemptLabel;
    public TextView answerLabel;
    TextView pointLabel;

    // Picture
    private ImageView picture;
    // List football's name in assets folder
    private List<String> footballName;
    // List of names for the answer buttons
    private List<String> answersName;
    // List of only true answer
    private List<String> rightAnswersName;
    // true answer
    private String rightAnswer;

    // Layout button
    private LinearLayout[] buttonLayout;

    // Database
    private SQLiteDatabase db;

    // Object to generate Random number
    private Random random;
    private Handler handler;

    // Object to define assets and read picture football
    private AssetManager assets;
    private InputStream stream;

    // Fragment added for each question
    BlankFragment fragment;

    // PopUpRate game
    PopupWindow pw;

    // SharedPreferences rate
    SharedPreferences setting;
    /**
     * Preferences file name. Its boolean "key" becomes true once the player has used the rate
     * button.
     */
    private String RATE = "Preferences";
    //boolean to check if the user rate the game
    boolean rate;

    /**
     * Static because endGame shows this same ad object after this activity has finished.
     */
    static InterstitialAd mInterstitialAd;

    //-------Variable-level--------------------//
    ProgressBar bar;
    TextView txt;
    Handler h;
    Thread t;
    int mProgressStatus = 0;
    boolean cxz = true;
    int x = 1000;
    boolean pause = false;
    Integer n = 1;
    /**
     * Static screen height in pixels. Drawing.setPaint reads it for the stroke width.
     */
    static Integer height;
    TextView zxc;
    String xz;
    //----------------------------------------//

    //-------For Database-----------------------//
    sql table;
    ContentValues values;
    //-----------------------------------------//

    View decorView;


    //-------------Ad-Mob-Interstitial--------//
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        // Called from every onResume and again after each ad closes, so a loaded ad is usually
        // ready when one is due.
        mInterstitialAd.loadAd(adRequest);
    }
    //---------------------------------------//

    //---------Load-Ad-Mob-----------------//
    @Override
    protected void onResume() {
        super.onResume();

        // The full-screen flag can be cleared while the screen is away, so it is applied again on
        // each return.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        requestNewInterstitial();
    }
    //-------------------------------------//

    //---------Close-database--------------//
    @Override
    protected void onDestroy() {
        super.onDestroy();
        db.close();
    }
    //-------------------------------------//

    //-------All-structure-onCreate()------//
    @Override
    protected void onCreate(Bundle savedInstanceState) {
//-----SET-UP-FULL-SCREEN------------------------//
        decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
//------------------------------------------//
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        height = size.y; // size vertical

        // XML reference variable
        questionLabel = findViewById(R.id.question);
        attemptLabel = findViewById(R.id.attempt);
        pointLabel = findViewById(R.id.points);
        answerLabel = findViewById(R.id.banner);

        //--------Set-ad-mob---------------------//
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        // Load a new ad when one is closed
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
        //-------------------------------------//

        // Handler for delayed tasks
        handler = new Handler();

        // Set stream to read picture in assets folder
        assets = getAssets();

        footballName = new ArrayList<String>();
        // Reference of the list of football name in the folder "assets"
        try {
            // The file names become the button texts, so each .gif name in assets/image is the
            // club name shown. There must be at least one, because with an empty list nextPicture
            // throws on nextInt(0).
            for (String name : assets.list("image")) {
                // In the list i get only the name of football without".gif"
                footballName.add(name.replace(".gif", ""));
                // In the list i set random the name of football
                Collections.shuffle(footballName);
            }
        } catch (IOException e) {
        }
        // List of from football name for determinate the right answer
        rightAnswersName = new ArrayList<String>();
        // A separate copy, so removing used answers never shrinks footballName, which refills the
        // buttons each question.
        for (String element : footballName) {
            rightAnswersName.add(element);
        }
        // List for the answers
        answersName = new ArrayList<String>();
        for (String element : footballName) {
            answersName.add(element);
        }

        table = new sql(this, "BASE", null, 1);

        //open database and insert element
        db = table.getWritableDatabase();
        values = new ContentValues();
        values.put("POSITION", "fr3");
        values.put("RECORD", 0);

        // Every game start adds a row with RECORD 0. The same values object is reused later, with
        // only RECORD overwritten, when the score is saved.
        db.insert("TABLE_NAME", null, values);

        //Load setting about rate
        setting = getSharedPreferences(RATE, Context.MODE_PRIVATE);
        // Boolean for check if user rateGame
        // Key: Name variable for the user rate the game
        // False: default line not execute , the user has not yet clicked
        rate = setting.getBoolean("key", false);

        //set nextPicture
        nextPicture();

        //-------------See-finger-On-Canvas------//
        h = new Handler();
        bar = findViewById(R.id.progressBar4);
        // Progress is 1000 - covered, the uncovered per mille. Drawing stops erasing once covered is
        // 850 or less, so a full bar of 150 means scratching is locked. Example: covered 900 shows
        // 100 of 150.
        bar.setMax(150);
        bar.setProgress(0);

        Drawing.addListener(new Drawing.TransparentListener() {
            @Override
            public void transparentChanged() {
                // Runs on Drawing's worker thread, not the UI thread.
                bar.setProgress(1000 - Drawing.covered);
            }
        });
        //---------------------------------------//
    }
    //--------------------------------------//


    //--------Next-Picture--------------//
    public void nextPicture() {
        // Reset the covered share for the new picture
        Drawing.covered = 1000;
        // Add the fragment for this question
        addFragment();
        // set text on TextView
        questionLabel.setText("Question \n" + question + "/90");
        // Each call removes one name from rightAnswersName, so no picture repeats and the list
        // must not run empty.
        attemptLabel.setText("Attempt \n" + attempt + "/3");
        pointLabel.setText("Point \n" + points);

        // Define array for answer
        answersName = new ArrayList<String>();
        // For reset array
        for (String element : footballName) {
            // Refilled from all names each question. The right answer is in here too, so the
            // button loop below has to skip it.
            answersName.add(element);
        }
        // Shuffle the answers
        Collections.shuffle(answersName);
        // Define new Random
        random = new Random();
        // Value of index for choice the right answer
        int indexRightAnswer = random.nextInt(rightAnswersName.size());
        // Set the right answer
        rightAnswer = rightAnswersName.remove(indexRightAnswer);
        // Define picture
        picture = findViewById(R.id.imageView);

        // Load the picture after 100 msec
        handler.postDelayed(new Runnable() {
            public void run() {
                // We use try catch to exception if Android can't find the file
                // We set the picture from the assets folder, we set the dynamic way
                try {
                    // Runs 100 ms later on the main handler. If the file is missing, the
                    // IOException is ignored and the previous picture stays.
                    stream = assets.open("image/" + rightAnswer + ".gif");
                    // Create a Drawable
                    Drawable drawable = Drawable.createFromStream(stream, "");
                    stream.close();

                    picture.setImageDrawable(drawable);
                } catch (IOException e) {
                }
            }
        }, 100);

        //Load button in layout and set it
        // refer to arrays of button "Football Club" in layout
        buttonLayout = new LinearLayout[2];
        // Two rows of answer buttons. The right-answer pick below assumes each row has at least
        // three buttons.
        buttonLayout[0] = findViewById(R.id.layout1);
        buttonLayout[1] = findViewById(R.id.layout2);

        // set buttons
        for (LinearLayout row : buttonLayout) {
            // set the button of football name
            for (int i = 0; i < row.getChildCount(); i++) {
                // get information of button in the code
                Button button = (Button) row.getChildAt(i);
                // set listener of buttons
                button.setOnClickListener(buttonListener);

                // Pick one wrong football name for this button
                // Cycle that choice
                for (int j = 0; j < 1; j++) {
                    // select football name
                    String name = answersName.remove(0);
                    // Check the football name is different of right answer
                    if (!name.equals(rightAnswer)) {
                        button.setText(name);
                        // Re-enabled and made visible, since a wrong guess hid this button on the
                        // previous question.
                        button.setEnabled(true);
                        button.setAlpha(1);
                    } else {
                        // The name drawn was the right answer. It is dropped and the pass repeats,
                        // so no button gets it here, which needs more names than buttons.
                        j--;
                    }
                }
            }
        }
        // Generate right answer's position
        int indexRightAnswerLayout = random.nextInt(2);
        // The right answer overwrites one of the first three buttons in a random row. That button
        // was enabled just above, so it is always clickable.
        int indexRightAnswerButton = random.nextInt(3);
        // set right combination in layout
        Button button = (Button) buttonLayout[indexRightAnswerLayout].getChildAt(indexRightAnswerButton);
        // Put the right answer on the button
        button.setText(rightAnswer);
    }
    //---------------------------------------//


    //-------Listener-button---------------//
    private View.OnClickListener buttonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            guess((Button) v);
        }
    };
    //------------------------------------//


    //----------Guess-or-not-football--------------//
    //if guess update point
    //if not change value attempt
    private void guess(Button button) {
        // Get string of button clicked
        String answer = button.getText().toString();
        // check right or wrong
        if (answer.equals(rightAnswer)) {
            // Off until nextPicture enables it again, so a second tap cannot score twice
            button.setEnabled(false);
            // if right add points and next picture
            points += 100;
            // Raised first, so the checks below test the number of the question about to be shown.
            question++;
            // Clears the meter at once. covered itself is reset in nextPicture.
            bar.setProgress(0);

            //---------Show-ad-Mob-----------------------------//
            if (question % 14 == 0) {
                // At questions 14, 28, 42 and so on, only if an ad has finished loading. Otherwise
                // the ad is skipped.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
            //-----------------------------------------------//

            //----------Rate-PopUp-----------------------//
            if (question % 25 == 0) {
                //Load setting about rateGame
                setting = getSharedPreferences(RATE, Context.MODE_PRIVATE);
                // Popup at questions 25, 50 and 75. Re-read so a rating made earlier in this game
                // stops later popups.
                rate = setting.getBoolean("key", false);
                if (rate == false) {
                    addPopUp();
                }
            }
            //-------------------------------------------//

            //------if complete 90 levels--------------------//
            if (question == 91) {
                //------------Insert-point--------------------------//
                values.put("RECORD", points);
                // Reached after 90 right answers. The reused values row keeps POSITION "fr3".
                db.insert("TABLE_NAME", null, values);
                //--------------------------------------------------//

                Intent intent = new Intent(MainActivity.this, completeGame.class);
                startActivity(intent);
                finish();
                return;
            }
            //---------------------------------------------------//

            //----------delete fragment---------------------------//
            FragmentManager fragmentManager = getFragmentManager(); //define fragmentManager
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Removing fragment before nextPicture adds a new one keeps a single fragment in the
            // container.
            fragmentTransaction.remove(fragment); // remove fragment from ft transaction layout
            fragmentTransaction.commit();
            //----------------------------------------------------//

            // set Color in text
            pointLabel.setTextColor(Color.YELLOW);

            // after 400 msec show the next picture
            handler.postDelayed(new Runnable() {
                public void run() {
                    // clear the banner text
                    answerLabel.setText("");
                    // Undoes the yellow set above. nextPicture waits these 400 ms, so the result
                    // shows briefly first.
                    pointLabel.setTextColor(Color.WHITE);
                    nextPicture();
                }
            }, 400);
            //-----------------------------------//


            //if wrong the same with Attempt
        } else {

            // Set not button and set hiden for alpha == 0
            button.setEnabled(false);
            // Disabled and invisible, so the same wrong name cannot cost a second attempt on this
            // question.
            button.setAlpha(0);
            // decrement the parameter attempt
            attempt--;
            // Write parameter
            attemptLabel.setText("Attempt \n" + attempt + "/3");
            // Set under color width Red for negative effect
            attemptLabel.setTextColor(Color.RED);
            // after 700 msec restore the color
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Restores the colour 700 ms after the red flash.
                    attemptLabel.setTextColor(Color.WHITE);
                }
            }, 700);

            // check if the user has no attempts left
            if (attempt == 0) {
                //------------Insert-point--------------------------//
                values.put("RECORD", points);
                // The score is saved once, on the last attempt, and the result screen gets it as
                // the "points" extra.
                db.insert("TABLE_NAME", null, values);

                //Load setting about rate
                setting = getSharedPreferences(RATE, Context.MODE_PRIVATE);
                // Boolean for check if user rateGame
                // Key: Name variable
                // False: default line not execute , the user has not yet clicked
                rate = setting.getBoolean("key", false);

                // Players who have not rated yet go to rateGame and the others to endGame. Both
                // replace this activity.
                if (rate == false) {
                    Intent intent = new Intent(MainActivity.this, rateGame.class);
                    // for write points on activity end game
                    intent.putExtra("points", points);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(MainActivity.this, endGame.class);
                    // for write points on activity end game
                    intent.putExtra("points",points);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
    //----------------------------------------//


    //--------------Fragment--add-----------//
    private void addFragment() {
        FragmentManager fragmentManager = getFragmentManager(); //define fragmentManager
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new BlankFragment(); // define object fragment
        fragmentTransaction.add(R.id.container, fragment); // add ft transaction layout
        fragmentTransaction.commit();
    }
    //---------------------------------------//


    //------------PopUp,user-rate-the-game------//
    private void addPopUp() {
        try {
            // We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Get the view
            View layout = inflater.inflate(R.layout.rate, findViewById(R.id.rateGame));
            // Create the popup window

            pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A full-screen popup over the game. It stays until one of its two buttons dismisses
            // it.
            pw.showAtLocation(layout, Gravity.TOP, 0, 0);

            // Set text attempt over the end
            TextView text = layout.findViewById(R.id.textPopUp);
            text.setText("If You like this game, please rate it on Google Play !\n" +
                    "You can also write a review about the game !   \n" + "Best regards, developer.");

            // Set OnClik for no thanks
            Button buttonNo = layout.findViewById(R.id.noThanksButton);
            View.OnClickListener clickNo = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the popup. The flag stays false, so it returns at the next 25th
                    // question.
                    pw.dismiss(); // Close popup window
                }
            };
            buttonNo.setOnClickListener(clickNo);

            // Set OnClik for rate the popUpMessage
            Button buttonRate = layout.findViewById(R.id.ratePopUpButton);
            View.OnClickListener clickRate = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Save rate value for no see again rateGame dialog
                    // Load setting
                    setting = getSharedPreferences(RATE, Context.MODE_PRIVATE);
                    // Edit setting
                    SharedPreferences.Editor editor = setting.edit();
                    // Once true, no popup is offered and game over goes to endGame instead of
                    // rateGame. commit writes before the store page opens.
                    editor.putBoolean("key", true);
                    editor.commit();
                    // End save value

                    Intent browser = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.elvara.footballkitscratch"));
                    startActivity(browser);

                    pw.dismiss(); // Close popup window
                }

            };
            buttonRate.setOnClickListener(clickRate);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //------------------------------------------//

}
