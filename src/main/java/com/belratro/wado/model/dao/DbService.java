/*
 * Keeps notice times on the device in three SQLite tables, one per kind of notice, where each row
 * is a user id and a time string. A single shared helper, built on the application context, opens
 * the database. The three add methods all write through insert, and the three getLast methods all
 * read through lastTime. lastTime picks the row of that user whose time column sorts highest and
 * wraps it in the kind's row type. The tables are created once, at version 1.
 */
package com.belratro.wado.model.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The notices kept on this device for the message centre: system notices, new followers and new
 * likes, each with the user it belongs to and its time.
 */
public class DbService extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares this version with the one stored in an existing file to choose
     * between onCreate and onUpgrade.
     */
    private static final String DATABASE_NAME = "wado_notices.db";
    private static final int DATABASE_VERSION = 1;

    private static DbService instance;

    private DbService(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each build a helper.
     * The application context is kept so that the helper does not hold on to an activity.
     */
    public static synchronized DbService getInstance(Context context) {
        if (instance == null) {
            instance = new DbService(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not exist yet. The tables have no key, so
        // the same user and time can be stored twice.
        db.execSQL("CREATE TABLE system_message (userInfoId INTEGER, timestamp TEXT)");
        db.execSQL("CREATE TABLE new_follower (userInfoId INTEGER, followTime TEXT)");
        db.execSQL("CREATE TABLE new_approved (userInfoId INTEGER, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The newest system notice of userInfoId, as a list of at most one.
     */
    public List<SystemMessage> getLastSystemMessage(long userInfoId) {
        List<SystemMessage> list = new ArrayList<>();
        // lastTime yields zero or one string, so the list is empty when this user has no row.
        for (String time : lastTime("system_message", "timestamp", userInfoId)) {
            list.add(new SystemMessage(userInfoId, time));
        }
        return list;
    }

    public List<NewFollower> getLastNewFollower(long userInfoId) {
        List<NewFollower> list = new ArrayList<>();
        for (String time : lastTime("new_follower", "followTime", userInfoId)) {
            list.add(new NewFollower(userInfoId, time));
        }
        return list;
    }

    public List<NewApproved> getLastNewApproved(long userInfoId) {
        List<NewApproved> list = new ArrayList<>();
        for (String time : lastTime("new_approved", "time", userInfoId)) {
            list.add(new NewApproved(userInfoId, time));
        }
        return list;
    }

    /**
     * Keeps a system notice, new follower or new like that came to userInfoId at time.
     */
    public void addSystemMessage(SystemMessage message) {
        insert("system_message", "timestamp", message.getUserInfoId(), message.getTimestamp());
    }

    public void addNewFollower(NewFollower follower) {
        insert("new_follower", "followTime", follower.getUserInfoId(), follower.getFollowTime());
    }

    public void addNewApproved(NewApproved approved) {
        insert("new_approved", "time", approved.getUserInfoId(), approved.getTime());
    }

    /**
     * The time column's name differs per table, while userInfoId is shared by all three.
     */
    private void insert(String table, String column, long userInfoId, String time) {
        ContentValues values = new ContentValues();
        values.put("userInfoId", userInfoId);
        values.put(column, time);
        getWritableDatabase().insert(table, null, values);
    }

    private List<String> lastTime(String table, String column, long userInfoId) {
        List<String> times = new ArrayList<>();
        // This is ORDER BY column DESC LIMIT 1, and it compares times as text: "999" sorts above
        // "1000". So the row is the newest only when times are written in a form that sorts like
        // time. The id is bound as a string argument.
        Cursor cursor = getReadableDatabase().query(table, new String[]{column}, "userInfoId = ?",
                new String[]{String.valueOf(userInfoId)}, null, null, column + " DESC", "1");
        try {
            while (cursor.moveToNext()) {
                times.add(cursor.getString(0));
            }
        } finally {
            // In finally, so the cursor is closed even when reading throws.
            cursor.close();
        }
        return times;
    }
}
