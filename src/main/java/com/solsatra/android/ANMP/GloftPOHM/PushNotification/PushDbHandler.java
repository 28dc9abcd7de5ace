/*
 * Stores push-notification records in a SQLite database reached through PushDbOpenHelper. The
 * constructor only creates the helper, so openDatabase must run before any other method, because
 * each of them uses the database field it sets. createPNRecord inserts into the Message table,
 * deletePNRecord deletes from it, and updateEndpointRecord writes to the Endpoint table. Every
 * method catches and prints its own exceptions, so callers get no sign that a call failed.
 */
package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PushDbHandler
{
  /**
   * Projection used when the inserted Message row is read back by its _id.
   */
  private String columns[] = { "_id", "pn_alarm_id", "creation_time", "schedule_time", "message_group", "type", "message_content" };
  private SQLiteDatabase database;
  private PushDbOpenHelper dbHelper;

  public PushDbHandler(Context context)
  {
    this.dbHelper = new PushDbOpenHelper(context);
  }

  public void createPNRecord(ContentValues values)
  {
    Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 54 : [createPNRecord]");
    try
    {
      // insert returns -1 on failure, so the query that follows then matches no row and
      // moveToFirst just returns false.
      long rowId = this.database.insert("Message", null, values);
      Cursor cursor = this.database.query("Message", this.columns, "_id = " + rowId, null, null, null, null);
      cursor.moveToFirst();
      cursor.close();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void deletePNRecord(String column, String value)
  {
    Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 65 : [deletePNRecord]");
    try
    {
      // The column name is joined into the clause while the value is bound as an argument, so
      // column must name a real column of Message.
      this.database.delete("Message", column + "=?", new String[] { value });
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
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
    catch (SQLException e)
    {
      e.printStackTrace();
    }
  }

  public void updateEndpointRecord(ContentValues values)
  {
    Log.i("PushNotification", "D:/MLP/trunk/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 73 : [updateEndpointRecord]");
    try
    {
      // replace inserts the row, or deletes any row that conflicts on a unique constraint and then
      // inserts the new one.
      this.database.replace("Endpoint", null, values);
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
