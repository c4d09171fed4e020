/*
 * Leaderboard: reads every row of TABLE_NAME in the BASE database through the sql helper, ordered
 * by RECORD descending, and lists up to ten scores as strings in a ListView using R.layout.line
 * rows.
 */
package com.elvara.footballkitscratch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class Table extends AppCompatActivity {

    int shown;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //-----SET-UP-FULL-SCREEN----------------//
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
         //------------------------------------//

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table);

        sql tab =new sql(this,"BASE",null,1);
        SQLiteDatabase db = tab.getWritableDatabase();
        Cursor cursor = db.query("TABLE_NAME",null,null,null,null,null,"RECORD DESC");
        Integer numero = cursor.getCount();
        cursor.moveToFirst();

        List<String> records = new ArrayList<String>();
        // Show only 10 vale
        if(numero < 10) {
            // shown is the smaller of the row count and 10: 4 rows give 4, 25 give 10; with none
            // the loop never reads the cursor.
            shown = numero;}else {
            shown = 10;
        }
        for(int i = 0 ; i < shown; i++){
            // Reads the current row before advancing, so the first pass takes the row moveToFirst
            // selected.
            String record = cursor.getString(cursor.getColumnIndex("RECORD"));
            cursor.moveToNext();
            records.add(record);
        }
        // Both are closed once the strings are copied, since the adapter holds only the list.
        cursor.close();
        db.close();

         ArrayAdapter adapter = new ArrayAdapter<String>(this,R.layout.line,records);

        ListView lista = findViewById(R.id.activity_table);
        lista.setAdapter(adapter);
    }
}
