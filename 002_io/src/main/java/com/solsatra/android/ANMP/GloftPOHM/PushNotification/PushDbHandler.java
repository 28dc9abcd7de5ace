package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Holds the push-notification SQLite store. openDatabase must run first, because every record
 * method uses the database field and that field stays null until then.
 */
public class PushDbHandler
{
  private String columns[] = { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
  private SQLiteDatabase database;
  private PushDbOpenHelper dbHelper;

  public PushDbHandler(Context paramContext)
  {
    this.dbHelper = new PushDbOpenHelper(paramContext);
  }

  /**
   * Inserts one row into the Message table. Any exception, including one from a null database, is
   * printed and swallowed, so the caller gets no success signal.
   */
  public void createPNRecord(ContentValues paramContentValues)
  {
    Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 54 : [createPNRecord]");
    try
    {
      long l = this.database.insert("Message", null, paramContentValues);
      // insert returns -1 when it fails. The query then runs with "_id = -1", matches no row, and
      // moveToFirst just returns false.
      Cursor localCursor = this.database.query("Message", this.columns, "_id = " + l, null, null, null, null);
      localCursor.moveToFirst();
      localCursor.close();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void deletePNRecord(String paramString1, String paramString2)
  {
    Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 65 : [deletePNRecord]");
    try
    {
      // The column name goes into the clause as given, and only the value is bound to "?". For
      // example, ("pn_alarm_id", "5") deletes every row whose pn_alarm_id is 5.
      this.database.delete("Message", paramString1 + "=?", new String[] { paramString2 });
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  public void openDatabase()
  {
    try
    {
      this.database = this.dbHelper.getWritableDatabase();
      Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 42 : *** PNDataBasePath: " + this.database.getPath());
      return;
    }
    catch (SQLException localSQLException)
    {
      // On failure the database field keeps its previous value, which may still be null.
      localSQLException.printStackTrace();
    }
  }

  public void updateEndpointRecord(ContentValues paramContentValues)
  {
    Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 73 : [updateEndpointRecord]");
    try
    {
      // replace inserts the row, or overwrites an existing row that conflicts on a unique key.
      this.database.replace("Endpoint", null, paramContentValues);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
