/*
 * Opens the notes SQLite database under a caller-chosen file name and version, creating its one
 * note table on first use.
 */
package com.dalleno.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NoteDbHelper extends SQLiteOpenHelper {

    public NoteDbHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) { 
        // _id auto-increments, so ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE note(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "noteWord VARCHAR,noteUs VARCHAR,noteUsMP3 VARCHAR,noteOther VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
