/*
 * Serves a single "calls" table in an in-memory SQLite database in place of the phone's call log.
 * Every query, insert, delete and update goes to that table whatever URI is passed, so tests can
 * register it under CallLog.AUTHORITY and then add, count and delete calls through the content
 * resolver. Its data lasts only as long as the provider instance.
 */
package com.selvaRel.continuedialer;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the phone's call-log provider in tests: one table of calls in memory.
 */
public class CallLogProvider extends ContentProvider {
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each registered provider starts with an
        // empty log.
        mDb = SQLiteDatabase.create(null);
        // The column names match CallLog.Calls.NUMBER, TYPE, DURATION and DATE, so code written
        // against the real call log runs unchanged.
        mDb.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, duration INTEGER, date INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return mDb.query("calls", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Appends the new row id to the given URI; if the insert fails, the appended id is -1.
        return ContentUris.withAppendedId(uri, mDb.insert("calls", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete("calls", selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update("calls", values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
