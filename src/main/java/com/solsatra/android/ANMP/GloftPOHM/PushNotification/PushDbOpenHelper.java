package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push store: the Message table (one row a scheduled or received push) and the Endpoint table
 * (where the device is registered for pushes; a row is replaced by its _id).
 */
public class PushDbOpenHelper extends SQLiteOpenHelper
{
	static final String DATABASE_NAME = "PushNotification.db";
	private static final int DATABASE_VERSION = 1;

	public PushDbOpenHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE Message (_id INTEGER PRIMARY KEY AUTOINCREMENT, pn_alarm_id INTEGER, creation_time INTEGER, "
				+ "schedule_time INTEGER, message_group TEXT, type INTEGER, message_content TEXT)");
		db.execSQL("CREATE TABLE Endpoint (_id INTEGER PRIMARY KEY, endpoint TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL("DROP TABLE IF EXISTS Message");
		db.execSQL("DROP TABLE IF EXISTS Endpoint");
		onCreate(db);
	}
}
