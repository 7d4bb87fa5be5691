/*
 * Saves and reads a single user id in private shared preferences, and reads back "0" when none has
 * been saved.
 */
package com.zalrarel.product.asiacup.stats;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences 
{
		SharedPreferences.Editor editor;
		SharedPreferences prefs;
		final String userId="userId";
		
		public MySharedPreferences(Context ctx)
		{
			prefs = ctx.getSharedPreferences("", Context.MODE_PRIVATE);
			editor = prefs.edit();
		}
		
		public void SetUserID(String user_id)
	    {
			editor.putString(userId, user_id);
		    // commit writes synchronously, so the id is stored before SetUserID returns.
		    editor.commit();
	    	
	    }

	 	public String GetUserID()
	    {
	 		return prefs.getString(userId,"0");  

	    }

}
