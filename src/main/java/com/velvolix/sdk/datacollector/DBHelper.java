/*
 * Stores log records in a SQLite table named log, with an autoincrement _id, a uuid and a
 * log_value text column. The outer class only creates and exposes the inner SQLiteOpenHelper. The
 * helper's methods reach the database through the outer mydbhelper field, so every insert, query,
 * update and delete goes through the same helper's getWritableDatabase. Callers use it as
 * outer.mydbhelper.method(...). Cursors returned by the query methods are left open for the caller
 * to close.
 */
package com.velvolix.sdk.datacollector;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class DBHelper {

    private static final String TAG = "DBHelper";
    public MyDBHelper mydbhelper;

    public DBHelper(Context context) {
        mydbhelper = new MyDBHelper(context);
    }

    /**
     * Inner (non-static) so that its methods can read the enclosing instance's mydbhelper field.
     */
    public class MyDBHelper extends SQLiteOpenHelper {

        private static final String DB_NAME = "mydb";

        private static final String TABLE_LOG = "log";

        private static final int VERSION = 1;

        // COLUMN
        private static final String COLUMN_ID = "_id";
        private static final String COLUMN_UUID = "uuid";
        private static final String COLUMN_LOG_VALUE = "log_value";

        // create table
        private static final String CREATE_TBL = "create table " + TABLE_LOG
                + "(" + COLUMN_ID + " integer primary key autoincrement,"
                + COLUMN_UUID + " text," + COLUMN_LOG_VALUE + " text)";

        /**
         * This field is assigned only in onCreate; close() also closes the helper's own handle, so
         * the database is closed whether or not the table was created in this process.
         */
        public SQLiteDatabase db;

        public MyDBHelper(Context context) {
            super(context, DB_NAME, null, VERSION);
        }

        /**
         * Adds a TEXT column named "new" to the log table. It runs only from onUpgrade, inside a
         * transaction.
         */
        private void upgradeDatabaseToVersion1(SQLiteDatabase db) {
            db.execSQL("ALTER TABLE " + TABLE_LOG + " ADD COLUMN new TEXT");

        }

        @Override
        public void close() {
            if (db != null) {
                db.close();
            }
            super.close();
        }

        public void delete(int id) {
            mydbhelper.getWritableDatabase().delete(TABLE_LOG,
                    COLUMN_ID + " = ?",
                    new String[]{String.valueOf(id)});
        }

        public void delete(String uuid) {
            mydbhelper.getWritableDatabase().delete(TABLE_LOG,
                    COLUMN_LOG_VALUE + " = ?",
                    new String[]{uuid});
        }

        /**
         * Runs one delete(String) per element, each as its own statement with no surrounding
         * transaction. An empty list deletes nothing.
         */
        public void delete(ArrayList<String> values) {

            for (int i = 0; i < values.size(); i++) {
                delete(values.get(i));
            }

        }

        public void deleteAll() {
            mydbhelper.getWritableDatabase().delete(TABLE_LOG, null, null);
        }

        /**
         * insert value
         *
         * @param uuid      记录的uuid
         * @param log_value 日志内容
         */
        public void insert(String uuid, String log_value) {
            // Nothing in the schema makes uuid unique, so inserting an existing uuid adds another
            // row with a new _id.
            SQLiteDatabase db = mydbhelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_UUID, uuid);
            values.put(COLUMN_LOG_VALUE, log_value);
            db.insert(TABLE_LOG, null, values);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            // Keeping the handle here lets close() release it. This also runs when onUpgrade drops
            // and recreates the table.
            this.db = db;
            db.execSQL(CREATE_TBL);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only an oldVersion of 0 with a newVersion above 1 tries the in-place upgrade. Every
            // other combination, except 0 to 1 which returns at once, falls through to dropping
            // and recreating the table.
            boolean upgradeToVersion1 = false;
            switch (oldVersion) {
                case 0:
                    if (newVersion <= 1)
                        return;
                    upgradeToVersion1 = true;
            }

            if (upgradeToVersion1 == true) {
                db.beginTransaction();
                try {
                    upgradeDatabaseToVersion1(db);
                    db.setTransactionSuccessful();
                    // On success the method returns here. If the upgrade throws, the throwable is
                    // swallowed, endTransaction rolls the change back, and control falls through
                    // to the drop and recreate below.
                    return;
                } catch (Throwable tx) {
                    tx.getMessage();
                } finally {
                    db.endTransaction();
                }
            }

            // Every stored log row is lost from this point on.
            Log.e(TAG, "Destroying all old data.");
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG);
            onCreate(db);

        }

        /**
         * Returns every column of every row in the order SQLite chooses.
         */
        public Cursor query() {
            Cursor cursor = mydbhelper.getWritableDatabase().query(TABLE_LOG,
                    null, null, null, null, null, null, null);
            System.out.println((cursor == null) + "");
            return cursor;
        }

        /**
         * 查询uuid所对应记录。
         *
         * @param uuid 记录的uuid
         */
        public Cursor queryByUuid(String uuid) {

            SQLiteDatabase db = mydbhelper.getWritableDatabase();

            String[] selectionArgs = new String[]{uuid};
            Cursor cursor = db.query(TABLE_LOG, null,
                    COLUMN_UUID + " = ?", selectionArgs, null, null, null, null);

            return cursor;
        }

        /**
         * 按id查询
         *
         * @param id 记录的id
         */
        public Cursor queryByid(int id) {

            String[] selectionArgs = new String[]{String.valueOf(id)};

            SQLiteDatabase db = mydbhelper.getWritableDatabase();

            Cursor cursor = db.query(TABLE_LOG, null,
                    COLUMN_ID + " = ?", selectionArgs, null, null, null, null);

            return cursor;

        }

        /**
         * update value
         *
         * @param uuid  记录的uuid
         * @param logValue 日志内容
         */
        public void update(String uuid, String logValue) {
            SQLiteDatabase db = mydbhelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_UUID, uuid);
            values.put(COLUMN_LOG_VALUE, logValue);
            String[] selectionArgs = new String[]{uuid};
            // Matches on uuid and rewrites both columns, so the uuid stays the same and only
            // log_value changes; when no row matches, nothing is written.
            db.update(TABLE_LOG, values, COLUMN_UUID + " = ?", selectionArgs);
        }

    }

}
