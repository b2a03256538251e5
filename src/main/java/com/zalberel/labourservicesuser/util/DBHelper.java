/*
 * Stores messages in a local SQLite table, with one database file per user. The constructor reads
 * the user id from the User singleton and opens a writable database named datastorage plus that
 * id. It must therefore run after User is filled, or every call lands in the file that has no id
 * suffix. Callers then insert, list, count unread and mark messages through the one open handle,
 * and call closeDb when done. DBOpenHelper creates the mymessages table on first open and rebuilds
 * it when DATABASE_VERSION rises.
 */
package com.zalberel.labourservicesuser.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalberel.labourservicesuser.model.MyMessage;
import com.zalberel.labourservicesuser.model.User;

import java.util.ArrayList;

public class DBHelper {

    private static final String DATABASE_NAME = "datastorage";
    /**
     * Raising this makes onUpgrade drop and recreate mymessages, discarding every stored message.
     */
    private static final int DATABASE_VERSION = 1;
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        // A null id maps to an empty suffix, so the file is named just datastorage; an id of 42
        // gives datastorage42.
        String userId = User.getInstance().getUserId();
        if (userId == null)
            userId = "";
        DBOpenHelper helper = new DBOpenHelper(context, userId);
        // getWritableDatabase creates the file and runs onCreate on first use; the handle stays
        // open until closeDb.
        db = helper.getWritableDatabase();
    }

    public void insertMessage(MyMessage myMessage) {
        ContentValues values = new ContentValues();//键为建表时的列名
        values.put("title", myMessage.getMsgTitle());
        values.put("date", myMessage.getMsgDate());
        values.put("content", myMessage.getMsgContent());
        values.put("type", myMessage.getMsgType());
        values.put("state", myMessage.getMsgState());
        values.put("value", myMessage.getMsgValue());
        // id is not put, so AUTOINCREMENT assigns the next value.
        db.insert("mymessages", null, values);
        Log.i("DB--insertMessage", "插入消息数据结束");
    }

    public void updateMessageState(int msgId, String state) {
        String sqlStr = "UPDATE mymessages SET state=? WHERE id=?";
        // state is bound as a string and msgId as an integer; an id with no matching row changes
        // nothing.
        db.execSQL(sqlStr, new Object[]{state, msgId});
        Log.i("DB--updateMessageState", "根据id更新消息状态");
    }

    public void updateMessageState(String msgValue, String state) {
        try {
            // Several messages can share a value; sorting by date descending puts the newest
            // first, and only that row is updated. date is VARCHAR, so the order is text order,
            // which matches time order only while every date uses the same fixed-width format.
            String sqlStr = "select id from mymessages where value=? order by date desc";
            Cursor cursor = db.rawQuery(sqlStr, new String[]{msgValue});
            // No match leaves the table unchanged.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                sqlStr = "UPDATE mymessages SET state =? WHERE id=?";
                db.execSQL(sqlStr, new Object[]{state, cursor.getInt(0)});
            }
            cursor.close();
            Log.i("DB--updateMessageState", "根据value更新消息状态" + "-value:" + msgValue + "--cursor.getCount():" + cursor.getCount());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isNewMessageExist() {
        // Unread means state 0 here; the whole rows are fetched, but only their count is used.
        String sqlStr = "select * from mymessages where state=0";
        Cursor cursor = db.rawQuery(sqlStr, null);
        boolean isExist = cursor.getCount() > 0;
        cursor.close();
        Log.i("DB--isNewMessageExist", "是否存在新消息:" + isExist);
        return isExist;
    }

    public ArrayList<MyMessage> getMessages() {
        String sqlStr = "select * from mymessages order by date desc";
        ArrayList<MyMessage> msgs = new ArrayList<>();
        Cursor cursor = db.rawQuery(sqlStr, null);
        Log.i("DB--getMessages", "消息数量:" + cursor.getCount());
        // The loop relies on isLast, which an empty cursor never reports, so the count check keeps
        // it from spinning; the cursor starts before the first row, so the first moveToNext lands
        // on row 0.
        if (cursor.getCount() > 0) {
            while (!cursor.isLast()) {
                cursor.moveToNext();
                MyMessage myMessage = new MyMessage();
                // Column indexes follow the CREATE TABLE order in onCreate (id, title, date,
                // content, type, state, value); reordering columns there breaks this mapping.
                myMessage.setId(cursor.getInt(0));
                myMessage.setMsgTitle(cursor.getString(1));
                myMessage.setMsgDate(cursor.getString(2));
                myMessage.setMsgContent(cursor.getString(3));
                myMessage.setMsgType(cursor.getString(4));
                myMessage.setMsgState(cursor.getString(5));
                myMessage.setMsgValue(cursor.getString(6));
                msgs.add(myMessage);
            }
        }
        cursor.close();
        return msgs;
    }

    /**
     * 清除消息数据
     */
    public void clearMessages() {
        String sqlStr = "DELETE FROM mymessages";
        db.execSQL(sqlStr);
        // AUTOINCREMENT keeps the highest used id in sqlite_sequence; resetting it to 0 makes the
        // next inserted message get id 1 again instead of continuing from, say, 57.
        sqlStr = "UPDATE sqlite_sequence set seq=0 where name='mymessages'";
        db.execSQL(sqlStr);
        Log.i("DB--clearMessages", "清除消息数据结束");
    }

    public void closeDb() {
        // A second call, or a call after the handle is already closed, does nothing.
        if (db != null && db.isOpen())
            db.close();
    }


    /**
     * SQLiteOpenHelper calls back into this class to create or upgrade the per-user file; being
     * static, it holds no reference to the outer DBHelper.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper {

        public DBOpenHelper(Context context, String userId) {
            super(context, DATABASE_NAME + userId, null, DATABASE_VERSION);
        }


        /**
         * Runs only when the database file is first created, and again from onUpgrade after the
         * table is dropped.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String createTableMessages = "CREATE TABLE IF NOT EXISTS mymessages" +
                    "(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "title VARCHAR, " +
                    "date VARCHAR, " +
                    "content TEXT, " +
                    "type VARCHAR, " +
                    "state VARCHAR, " +
                    "value TEXT)";
            db.execSQL(createTableMessages);
        }

        /**
         * Any version change throws the messages away rather than migrating them, then rebuilds an
         * empty table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String sqlStr = "drop table if exists mymessages";
            db.execSQL(sqlStr);
            onCreate(db);
        }
    }
}
