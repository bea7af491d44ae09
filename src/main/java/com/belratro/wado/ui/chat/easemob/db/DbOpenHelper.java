/*
 * SQLiteOpenHelper singleton for a database with one table of chat contacts, keyed by username.
 * getInstance creates the helper lazily from the application context. closeDB closes it and clears
 * the instance while holding the same class lock, so the next getInstance opens a fresh one.
 */
package com.belratro.wado.ui.chat.easemob.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat contacts database of this device; one helper per process.
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "wado_chat.db";

    static final String CONTACT_TABLE = "contacts";
    static final String COLUMN_USERNAME = "username";
    static final String COLUMN_NICK = "nick";

    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Using the application context keeps the helper from holding on to the caller's
            // activity.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With username as PRIMARY KEY, a second row with the same id cannot be stored.
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY, "
                + COLUMN_NICK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Closes the database and lets the next getInstance open it again.
     */
    public void closeDB() {
        synchronized (DbOpenHelper.class) {
            close();
            instance = null;
        }
    }
}
