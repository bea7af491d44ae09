/*
 * Contact store over the DbOpenHelper database. saveContactList wipes the contacts table and
 * rewrites it, and getContactList reads every row back into a map keyed by username. Both go
 * through the shared helper, so they see the same database.
 */
package com.belratro.wado.ui.chat.easemob.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belratro.wado.ui.chat.easemob.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes the chat contacts in DbOpenHelper's database.
 */
public class UserDao {

    private final DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * Replaces the stored contacts with contactList.
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and the inserts share one transaction; if anything throws, endTransaction
        // runs without setTransactionSuccessful, the changes roll back and the old contacts stay.
        db.beginTransaction();
        try {
            db.delete(DbOpenHelper.CONTACT_TABLE, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(DbOpenHelper.COLUMN_USERNAME, user.getUsername());
                values.put(DbOpenHelper.COLUMN_NICK, user.getNick());
                // insert returns -1 instead of throwing when a username repeats, so for a
                // duplicate user in contactList only the first entry is stored.
                db.insert(DbOpenHelper.CONTACT_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored contacts by chat id.
     */
    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DbOpenHelper.CONTACT_TABLE,
                new String[]{DbOpenHelper.COLUMN_USERNAME, DbOpenHelper.COLUMN_NICK}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Columns come back in the order requested: index 0 is the username and index 1 is
                // the nick, which may be null.
                User user = new User(cursor.getString(0));
                user.setNick(cursor.getString(1));
                users.put(user.getUsername(), user);
            }
        } finally {
            cursor.close();
        }
        return users;
    }
}
