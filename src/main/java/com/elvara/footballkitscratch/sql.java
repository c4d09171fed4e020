/*
 * Opens the score database and, when the database is first created, makes the one table that games
 * save into and the Table screen reads; the tests open it as "BASE", version 1.
 */
package com.elvara.footballkitscratch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Score database. Each row of TABLE_NAME holds a POSITION tag and a RECORD score.
 */
public class sql extends SQLiteOpenHelper {

    public sql(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // RECORD is INTEGER so that "RECORD DESC" ranks 1000 above 900
        db.execSQL("CREATE TABLE TABLE_NAME (POSITION TEXT, RECORD INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
