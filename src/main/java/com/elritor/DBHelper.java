/*
 * Keeps two lists in a local SQLite database: installed app package names in one table and
 * child-id/mobile-number pairs in another. Each method gets the writable database from the helper
 * itself. The insert methods first call the matching verification method, which runs a COUNT
 * query, and skip the insert when a match exists. Readers return either an open Cursor, which the
 * caller must close, or an ArrayList built by walking every row. A version change goes through
 * onUpgrade, which drops and recreates both tables and so discards their rows.
 */
package com.elritor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "MyDBName.db";
    public static final String APPS_TABLE_NAME = "LocalAppItemTable";
    public static final String APPS_COLUMN_ID = "id";
    public static final String APPS_COLUMN_LABEL = "label";
    public static final String APPS_COLUMN_NAME = "name";
    public static final String APPS_COLUMN_PACKAGE = "package_name";
    public static final String CHILD_ID = "child_id";
    public static final String MOBILE_NO_COLUMN_NAME = "mobile_no";
    public static final String CALL_TABLE_NAME = "LocalCallBlockTable";
    private HashMap hp;


    public DBHelper(Context context) {
        // The schema version is 1; raising it makes SQLite call onUpgrade on next open, which
        // wipes both tables.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id column is an integer primary key, so SQLite assigns it on insert because
        // insertApp never puts an id in its ContentValues.
        db.execSQL("create table " + APPS_TABLE_NAME + " (id integer primary key," + APPS_COLUMN_PACKAGE + " text)");
        // The call table has no key or unique constraint, so duplicates are kept out only by the
        // check in insertBlockMobile.
        db.execSQL(
                "create table " + CALL_TABLE_NAME + " (" + CHILD_ID + " integer," +
                        MOBILE_NO_COLUMN_NAME + " text)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + APPS_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + CALL_TABLE_NAME);
        // Recreation must follow the drops, otherwise later queries fail with a missing-table
        // error.
        onCreate(db);
    }

    /**
     * Returns true whether or not a row was written. A package already stored is skipped, so
     * calling insertApp with the same name twice leaves one row.
     */
    public boolean insertApp(String app_pakage) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(APPS_COLUMN_PACKAGE, app_pakage);
        if (!verification(app_pakage))
            db.insert(APPS_TABLE_NAME, null, contentValues);
        return true;
    }

    /**
     * Returns an open Cursor that the caller must close. Because id is an int, the concatenated
     * value is always a plain number.
     */
    public Cursor getData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + APPS_TABLE_NAME + " where id=" + id + "", null);
    }

    /**
     * Parameterised lookup by package name; the Cursor is empty when the package is not stored,
     * and the caller must close it.
     */
    public Cursor getDataPackage(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + APPS_TABLE_NAME + " where package_name=?", new String[]{id});
    }

    /**
     * Runs the same query as getDataPackage; callers can test getCount() or moveToFirst() on the
     * result and must close it.
     */
    public Cursor isLockPackage(String id){
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from " + APPS_TABLE_NAME + " where package_name=?", new String[]{id});
    }


 /**
  * COUNT(*) always yields exactly one row, so moveToFirst normally succeeds and the result is
  * count > 0. The finally block closes the cursor even if the query or read throws.
  */
 public boolean verification(String packagename) throws SQLException{
     SQLiteDatabase db = this.getWritableDatabase();
     Cursor cursor = null;
     try {

            cursor = db.rawQuery("SELECT COUNT(*) FROM " + APPS_TABLE_NAME + " WHERE " + APPS_COLUMN_PACKAGE + " = ?", new String[] { packagename });
          return cursor.moveToFirst() ? cursor.getInt(0) > 0 : false;
    }
     finally {
         if (cursor != null) {
             cursor.close();
         }
     }
    }



    public int numberOfRows() {
        SQLiteDatabase db = this.getWritableDatabase();
        // queryNumEntries returns a long, which is cast to int.
        return (int) DatabaseUtils.queryNumEntries(db, APPS_TABLE_NAME);
    }

    /**
     * True only when at least one row was removed; any exception during the delete is turned into
     * false instead of propagating.
     */
    public boolean deleteApp(String packagename) {
        boolean result = false;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            String where = APPS_COLUMN_PACKAGE + " = ?";
            result = db.delete(APPS_TABLE_NAME, where, new String[]{packagename}) > 0;
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * Removes every row but keeps the table. A failure is only logged under the tag "del", so the
     * caller cannot tell whether it worked.
     */
    public void deleteAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteall = "delete from " + APPS_TABLE_NAME;
        try {
            db.execSQL(deleteall);
        } catch (Exception ex) {
            Log.v("del", ex.getMessage());
        }
    }

    /**
     * On an empty table moveToFirst leaves the cursor past the end, the loop never runs, and an
     * empty list is returned. Rows come in the order SQLite returns them.
     */
    public ArrayList<String> getAllApps() {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + APPS_TABLE_NAME, null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(APPS_COLUMN_PACKAGE)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }


    /**
     * The parent_id argument is written into the child_id column. The duplicate check looks at the
     * mobile number only, so a number already stored under any id is not inserted again. Always
     * returns true.
     */
    public boolean insertBlockMobile(String parent_id, String mobile_no) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CHILD_ID, parent_id);
        contentValues.put(MOBILE_NO_COLUMN_NAME, mobile_no);
        if (!verificationMobile(parent_id, mobile_no))
            db.insert(CALL_TABLE_NAME, null, contentValues);
        return true;
    }

    public boolean verificationMobile(String parent_id, String mobile_no) throws SQLException {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {

            // Only mobile_no is matched; parent_id takes no part in the query.
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + CALL_TABLE_NAME + " WHERE " + MOBILE_NO_COLUMN_NAME + " = ?", new String[]{mobile_no});
            return cursor.moveToFirst() ? cursor.getInt(0) > 0 : false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Clears every stored number; errors are logged, not thrown.
     */
    public void deleteAllMobile() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteall = "delete from " + CALL_TABLE_NAME;
        try {
            db.execSQL(deleteall);
        } catch (Exception ex) {
            Log.v("del", ex.getMessage());
        }
    }

    /**
     * Same walk as getAllApps, collecting the mobile_no column; empty table gives an empty list.
     */
    public ArrayList<String> getAllMobile() {
        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("select * from " + CALL_TABLE_NAME, null);
        res.moveToFirst();
        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(MOBILE_NO_COLUMN_NAME)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }
}
