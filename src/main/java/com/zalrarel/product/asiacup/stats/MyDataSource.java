/*
 * Reads and writes four SQLite tables: team_squad, schedule, links and notifications, through a
 * MySQLiteHelper. Each public table method calls open to get a writable database, runs one query,
 * insert or delete, then calls close. Callers therefore need no separate open or close, and
 * database is a closed handle between calls. Each table has methods to read all rows into model
 * objects, insert one row, delete all rows, and report whether the last row has a non-empty second
 * column. Notifications can also be deleted one row at a time by _id.
 */
package com.zalrarel.product.asiacup.stats;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MyDataSource
{

    // Database fields
    private SQLiteDatabase database;
    /**
     * Created once per instance in the constructor and reused by every open and close pair.
     */
    private MySQLiteHelper dbHelper;
    /**
     * GetSquad reads positions 1 to 5 of this array by index, so adding or moving a column means
     * changing those getString calls too. Position 0, _id, is fetched but never read.
     */
    private String[] allColumns_table_squad = {"_id", MySQLiteHelper.TEAM_SQUAD_IMG_URL,
            MySQLiteHelper.TEAM_SQUAD_NAME, MySQLiteHelper.TEAM_SQUAD_COUNTRY, MySQLiteHelper.TEAM_SQUAD_ROLE,
            MySQLiteHelper.TEAM_SQUAD_CATEGORY};
    /**
     * GetSchedule reads positions 1 to 8 in this order, with match_id last at index 8.
     */
    private String[] allColumns_table_schedule = {"_id", MySQLiteHelper.SCHEDULE_DAY,
            MySQLiteHelper.SCHEDULE_DATE, MySQLiteHelper.SCHEDULE_MATCH_NO, MySQLiteHelper.SCHEDULE_TIME,
            MySQLiteHelper.SCHEDULE_TEAMS_PLAYING, MySQLiteHelper.SCHEDULE_VENUE, MySQLiteHelper.SCHEDULE_RESULT,
            MySQLiteHelper.SCHEDULE_MATCH_ID};
    /**
     * GetLinks reads index 1 as the name and index 2 as the url; the notifications array below
     * follows the same pattern with title and body.
     */
    private String[] allColumns_table_links = {"_id", MySQLiteHelper.LINKS_NAME, MySQLiteHelper.LINKS_URL};
    private String[] allColumns_table_notifications = {"_id", MySQLiteHelper.NOTIFICATIONS_TITLE, MySQLiteHelper.NOTIFICATIONS_BODY};

    public MyDataSource(Context ctx)
    {
        if (dbHelper == null)
        {
            dbHelper = new MySQLiteHelper(ctx);
        }
    }

    public void open() throws SQLException
    {
        // getWritableDatabase creates or upgrades the database through the helper when needed; the
        // handle is kept in database until close.
        database = dbHelper.getWritableDatabase();
        Log.d("database_is_open", "asas");
    }

    public void close()
    {
        // Closing the helper also closes the handle obtained in open, so any further use of
        // database needs another open first.
        dbHelper.close();
    }

    // table team squad.. START.....squad adapter.................
    public List<Player_Data_Model> GetSquad()
    {
        List<Player_Data_Model> squad_list = new ArrayList<Player_Data_Model>();

        open();
        Cursor cursor = database.query("team_squad", allColumns_table_squad, null, null, null, null, null);

        // On an empty table, isAfterLast is already true after moveToFirst, so the loop never runs
        // and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {

            Player_Data_Model mSquadObj = new Player_Data_Model();
            // A NULL column comes back as a null string in the model.
            mSquadObj.image_name = cursor.getString(1);
            mSquadObj.player_name = cursor.getString(2);
            mSquadObj.player_country = cursor.getString(3);
            mSquadObj.player_role = cursor.getString(4);
            mSquadObj.player_category = cursor.getString(5);

            squad_list.add(mSquadObj);
            cursor.moveToNext();
        }

        // Make sure to close the cursor
        cursor.close();
        close();
        return squad_list;
    }

    public void InsertSquadInTable(String image_name, String player_name, String player_country, String player_role, String player_category)
    {
        Log.d("notification_title", player_name + "");
        open();
        Log.d("notification_date", image_name + "");

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.TEAM_SQUAD_IMG_URL, image_name);
        values.put(MySQLiteHelper.TEAM_SQUAD_NAME, player_name);
        values.put(MySQLiteHelper.TEAM_SQUAD_COUNTRY, player_country);
        values.put(MySQLiteHelper.TEAM_SQUAD_ROLE, player_role);
        values.put(MySQLiteHelper.TEAM_SQUAD_CATEGORY, player_category);

        // Each call opens and closes the database once, so loading n players repeats that cost n
        // times.
        database.insert("team_squad", null, values);
        close();
    }

    public void DeleteAllSquad()
    {
        open();
        // A null where clause removes every row but keeps the table.
        database.delete("team_squad", null, null);
        close();
    }

    public boolean GetinfoAbtSquadTable_db()
    {
        // Starts empty so a table with no rows reports false.
        String lastValue = "";
        boolean exists;
        open();
        try
        {
            Cursor cursor = database.query("team_squad", null, null, null, null, null, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {

                // Overwritten on each row, so only the last row decides: rows A then B, with B's
                // second column empty, give false even though A has a value. With no projection,
                // index 1 is the second column in the table's own order.
                lastValue = cursor.getString(1);
                cursor.moveToNext();
            }

            // Make sure to close the cursor
            cursor.close();
        }
        catch (Exception e)
        {
            // If the query fails before any row is read, lastValue stays empty and the result is
            // false.
            e.printStackTrace();
        }
        close();
        if (lastValue == null || lastValue.isEmpty())
        {
            exists = false;
        }
        else
        {
            exists = true;
        }
        Log.d("database_appUsedTime", "appUsedTime");
        Log.d("database_exists", "" + exists);
        return exists;

    }

    // table schedule.. START
    public List<Schedule_Data_Model> GetSchedule()
    {
        List<Schedule_Data_Model> schedule_list = new ArrayList<Schedule_Data_Model>();

        open();
        Cursor cursor = database.query("schedule", allColumns_table_schedule, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {

            // A table with three rows yields three objects, in the order the unordered query
            // returns them, each with all eight fields read as text.
            Schedule_Data_Model mScheduleObj = new Schedule_Data_Model();
            mScheduleObj.day = cursor.getString(1);
            mScheduleObj.date = cursor.getString(2);
            mScheduleObj.match_no = cursor.getString(3);
            mScheduleObj.time = cursor.getString(4);
            mScheduleObj.teams_playing = cursor.getString(5);
            mScheduleObj.venue = cursor.getString(6);
            mScheduleObj.match_result = cursor.getString(7);
            mScheduleObj.match_id = cursor.getString(8);

            schedule_list.add(mScheduleObj);
            cursor.moveToNext();
        }

        // Make sure to close the cursor
        cursor.close();
        close();
        return schedule_list;
    }

    public void InsertScheduleInTable(String day, String date, String match_no, String time, String teams_playing, String venue,
            String match_result, String match_id)
    {
        Log.d("notification_title", match_no + "");
        open();
        Log.d("notification_date", teams_playing + "");

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.SCHEDULE_DAY, day);
        values.put(MySQLiteHelper.SCHEDULE_DATE, date);
        values.put(MySQLiteHelper.SCHEDULE_MATCH_NO, match_no);
        values.put(MySQLiteHelper.SCHEDULE_TIME, time);
        values.put(MySQLiteHelper.SCHEDULE_TEAMS_PLAYING, teams_playing);
        values.put(MySQLiteHelper.SCHEDULE_VENUE, venue);
        values.put(MySQLiteHelper.SCHEDULE_RESULT, match_result);
        values.put(MySQLiteHelper.SCHEDULE_MATCH_ID, match_id);

        // No row is checked before insert, so a repeated call adds another row.
        database.insert("schedule", null, values);
        close();
    }

    public void DeleteAllSchedule()
    {
        open();
        // Removes every schedule row in one statement; GetinfoAbtScheduleTable_db then reports
        // false.
        database.delete("schedule", null, null);
        close();
    }

    public boolean GetinfoAbtScheduleTable_db()
    {
        String lastValue = "";
        boolean exists;
        open();
        try
        {
            Cursor cursor = database.query("schedule", null, null, null, null, null, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {

                // Same last-row rule as the squad check.
                lastValue = cursor.getString(1);
                cursor.moveToNext();
            }

            // Make sure to close the cursor
            cursor.close();
        }
        catch (Exception e)
        {
            // A failure while reading is logged, and the result then rests on the last value read
            // before it, or on the empty start value.
            e.printStackTrace();
        }
        close();
        if (lastValue == null || lastValue.isEmpty())
        {
            exists = false;
        }
        else
        {
            exists = true;
        }
        Log.d("database_appUsedTime", "appUsedTime");
        Log.d("database_exists", "" + exists);
        return exists;

    }

    // table links.. START.
    public List<Links_Data_Model> GetLinks()
    {
        List<Links_Data_Model> links_list = new ArrayList<Links_Data_Model>();

        open();
        Cursor cursor = database.query("links", allColumns_table_links, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {

            // Index 1 becomes the button text and index 2 the address opened by LinksDataAdapter.
            Links_Data_Model mLinksObj = new Links_Data_Model();
            mLinksObj.name = cursor.getString(1);
            mLinksObj.url = cursor.getString(2);

            links_list.add(mLinksObj);
            cursor.moveToNext();
        }

        // Make sure to close the cursor
        cursor.close();
        close();
        return links_list;
    }

    public void InsertLinksInTable(String name, String url)
    {
        Log.d("notification_title", name + "");
        open();
        Log.d("notification_date", url + "");

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.LINKS_NAME, name);
        values.put(MySQLiteHelper.LINKS_URL, url);

        database.insert("links", null, values);
        close();
    }

    public void DeleteAllLinks()
    {
        open();
        database.delete("links", null, null);
        close();
    }

    public boolean GetinfoAbtLinksTable_db()
    {
        String lastValue = "";
        boolean exists;
        open();
        try
        {
            Cursor cursor = database.query("links", null, null, null, null, null, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {

                lastValue = cursor.getString(1);
                cursor.moveToNext();
            }

            // Make sure to close the cursor
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        close();
        // One row whose second column holds a name gives true; the same row with NULL there gives
        // false.
        if (lastValue == null || lastValue.isEmpty())
        {
            exists = false;
        }
        else
        {
            exists = true;
        }
        Log.d("database_appUsedTime", "appUsedTime");
        Log.d("database_exists", "" + exists);
        return exists;

    }

    // Table Notifications... INSERT Notifications Data Start
    public List<Notification_Data_Model> GetNotifications()
    {
        List<Notification_Data_Model> notifications_list = new ArrayList<>();

        open();
        Cursor cursor = database.query("notifications", allColumns_table_notifications, null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast())
        {
            Notification_Data_Model mNotiObj = new Notification_Data_Model();
            // Title and body come from positions 1 and 2 of allColumns_table_notifications.
            mNotiObj.Notification_Title = cursor.getString(1);
            mNotiObj.Notification_Body = cursor.getString(2);

            notifications_list.add(mNotiObj);
            cursor.moveToNext();
        }

        // Make sure to close the cursor
        cursor.close();
        close();
        return notifications_list;
    }

    public void InsertNotificationsInTable(String notifications_title, String notifications_body)
    {
        Log.d("notification_title", notifications_title + "");
        open();
        Log.d("notification_date", notifications_body + "");

        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.NOTIFICATIONS_TITLE, notifications_title);
        values.put(MySQLiteHelper.NOTIFICATIONS_BODY, notifications_body);

        database.insert("notifications", null, values);
        close();
    }

    public void DeleteOneNotification(String notification_number)
    {
        open();
        // The id is bound through the ? placeholder rather than joined into the clause; an id that
        // matches no row leaves the table unchanged.
        database.delete("notifications", "_id=?", new String[]
        {notification_number});
        close();
    }

    public void DeleteAllNotifications()
    {
        open();
        database.delete("notifications", null, null);
        close();
    }

    public boolean GetinfoAbtNotificationsTable_db()
    {
        String lastValue = "";
        boolean exists;
        open();
        try
        {
            Cursor cursor = database.query("notifications", null, null, null, null, null, null);

            cursor.moveToFirst();

            while (!cursor.isAfterLast())
            {

                // Same last-row rule as the other table checks.
                lastValue = cursor.getString(1);
                cursor.moveToNext();
            }

            // Make sure to close the cursor
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        close();
        if (lastValue == null || lastValue.isEmpty())
        {
            exists = false;
        }
        else
        {
            exists = true;
        }
        Log.d("database_appUsedTime", "appUsedTime");
        Log.d("database_exists", "" + exists);
        return exists;

    }

}
