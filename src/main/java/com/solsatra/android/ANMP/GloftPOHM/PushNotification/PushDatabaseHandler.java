/*
 * Wraps a writable SQLite database from PushDbOpenHelper: inserting Message rows, deleting them by
 * one column match, and replacing Endpoint rows. openDatabase must run first, because the other
 * methods use the field it sets. Before that, the field is null, and each method's catch just
 * prints the resulting exception.
 */
package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PushDatabaseHandler {
	  // Database fields
	  private SQLiteDatabase database;
	  

	  private String[] messageColumns = { "_id", "pn_alarm_id",
			  							  "creation_time", "schedule_time",
			  							  "message_group",	"type",
			  							  "message_content"};

	  private PushDbOpenHelper dbHelper;
	  
	  public PushDatabaseHandler(Context context) {
	    dbHelper = new PushDbOpenHelper(context);
	  }
	  
	  // Create a Record
	  public void insertPNRecord(ContentValues values) 
	  {		  
		  Log.i("PushNotification", "C:/Projects/MLP/MyLittlePony_671_android/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 54 : [createPNRecord]");
		  try {
			  // Insert new row into a specified table	  
			  long insertId = database.insert("Message", null, values); 			
			  			  			  
			  // Reads the new row back by id. If insert failed it returns -1, so no row matches
			  // and moveToFirst simply returns false.
			  Cursor cursor = database.query("Message", messageColumns, "_id = " +insertId, null,null, null, null);
			  cursor.moveToFirst();
			  cursor.close();
		  } catch(Exception e) 
		  {
			  e.printStackTrace();
		  }
	  }
	  
	// Delete a Record
	  public void deletePNRecord(String column, String value) 
	  {
		  Log.i("PushNotification", "C:/Projects/MLP/MyLittlePony_671_android/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 65 : [deletePNRecord]");		
		  try 
		  {
			  // The column name is concatenated into the clause while the value is bound as an
			  // argument. Every row whose column equals the value is deleted.
			  database.delete("Message", column +"=?", new String[] {value});
		  } 
		  catch(Exception e) 
		  {
			  e.printStackTrace();
		  }
	  }
	  
	  public void openDatabase() 
	  {
		  try 
		  {
			  // If this throws SQLException, the field keeps its previous value.
			  database = dbHelper.getWritableDatabase();
			  Log.i("PushNotification", "C:/Projects/MLP/MyLittlePony_671_android/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 42 : *** PNDataBasePath: "+ database.getPath());
		  } 
		  catch (SQLException s) 
		  {
			  s.printStackTrace();
		  }
	  }
	  
	  public void updateEndpointRecord(ContentValues values)
	  {
		Log.i("PushNotification", "C:/Projects/MLP/MyLittlePony_671_android/lib/AndroidFramework/java/PushNotification/PushDBHandler.java: 73 : [updateEndpointRecord]");
		  try 
		  {
			  // Where the row conflicts on a unique key, replace deletes the old row before
			  // inserting, so repeating it overwrites rather than duplicates.
			  database.replace("Endpoint", null, values);
		  } catch(Exception e) 
		  {
			  e.printStackTrace();
		  }		  
	  }
	
}
