/*
 * Defines the local SQLite database with four tables: team squad, schedule, links and
 * notifications. Each table has an autoincrementing integer _id and text columns. The column
 * constants are joined into CREATE TABLE strings when the class loads, and onCreate runs those
 * strings in order. When an existing database has a lower stored version, onUpgrade drops all four
 * tables and rebuilds them, so every locally stored row is lost. Other code reads and writes
 * through the public table and column constants.
 */
package com.zalrarel.product.asiacup.stats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySQLiteHelper extends SQLiteOpenHelper {
	public static final String DATABASE_NAME = "LiveCricket";

	/**
	 * Raising this number makes the framework call onUpgrade on existing installs, which wipes and
	 * recreates every table.
	 */
	public static final int DATABASE_VERSION = 3;
    public static final String TABLE_NAME_TEAM_SQUAD="team_squad";
	public static final String TEAM_SQUAD_COLUMN_ID = "_id";
	/**
	 * These column names are not final, but the CREATE strings below are built once at class
	 * initialisation, so reassigning a name later changes queries and leaves the table definitions
	 * as they were.
	 */
	public static String TEAM_SQUAD_IMG_URL = "img_url";
	public static String TEAM_SQUAD_NAME = "player_name";
	public static String TEAM_SQUAD_COUNTRY = "player_country";
	public static String TEAM_SQUAD_ROLE = "player_role";
	public static String TEAM_SQUAD_CATEGORY = "player_category";
	private static final String DATABASE_CREATE_TABLE_TEAM_SQUAD = "create table "+TABLE_NAME_TEAM_SQUAD
			+ "("+TEAM_SQUAD_COLUMN_ID+" integer primary key autoincrement,  " + TEAM_SQUAD_IMG_URL
			+ " text ,  " + TEAM_SQUAD_NAME + " text ,  " + TEAM_SQUAD_COUNTRY + " text ,  "
			+ TEAM_SQUAD_ROLE + " text ,  " + TEAM_SQUAD_CATEGORY + " text );";


    public static final String TABLE_NAME_SCHEDULE="schedule";
    public static final String SCHEDULE_COLUMN_ID = "_id";
	public static String SCHEDULE_DAY = "day";
	public static String SCHEDULE_DATE = "date";
	public static String SCHEDULE_MATCH_NO = "match_no";
	public static String SCHEDULE_TIME = "time";
	public static String SCHEDULE_TEAMS_PLAYING = "teams_playing";
	public static String SCHEDULE_VENUE = "venue";
	public static String SCHEDULE_RESULT = "result";
	public static String SCHEDULE_MATCH_ID = "match_id";
	private static final String DATABASE_CREATE_TABLE_SCHEDULE = "create table "+ TABLE_NAME_SCHEDULE
			+"("+SCHEDULE_COLUMN_ID+" integer primary key autoincrement,  " + SCHEDULE_DAY
			+ " text ,  " + SCHEDULE_DATE + " text ,  " + SCHEDULE_MATCH_NO + " text ,  "
			+ SCHEDULE_TIME + " text ,  " + SCHEDULE_TEAMS_PLAYING + " text ,  " + SCHEDULE_VENUE
			+ " text ,  " + SCHEDULE_RESULT + " text ,  " + SCHEDULE_MATCH_ID + " text );";


    public static final String TABLE_NAME_LINKS="links";
    public static final String LINKS_COLUMN_ID = "_id";
	public static String LINKS_NAME = "name";
	public static String LINKS_URL = "url";
	private static final String DATABASE_CREATE_TABLE_LINKS = "create table "+ TABLE_NAME_LINKS
			+"("+LINKS_COLUMN_ID+" integer primary key autoincrement,  " + LINKS_NAME
			+ " text ,  " + LINKS_URL + " text );";

    public static final String TABLE_NAME_NOTIFICATIONS="notifications";
    public static final String NOTIFICATIONS_COLUMN_ID = "_id";
	public static String NOTIFICATIONS_TITLE = "notifications_title";
	public static String NOTIFICATIONS_BODY = "notifications_body";
	private static final String DATABASE_CREATE_TABLE_NOTIFICATIONS = "create table "+ TABLE_NAME_NOTIFICATIONS
			+"("+NOTIFICATIONS_COLUMN_ID+" integer primary key autoincrement,  " + NOTIFICATIONS_TITLE
			+ " text ,  " + NOTIFICATIONS_BODY + " text );";

	public MySQLiteHelper(Context context) {
		// A null cursor factory selects the default cursor. The database file is opened or created
		// only on the first getReadableDatabase or getWritableDatabase call, which is when
		// onCreate or onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// creating table
		db.execSQL(DATABASE_CREATE_TABLE_TEAM_SQUAD);


		// creating table
		db.execSQL(DATABASE_CREATE_TABLE_SCHEDULE);


		// creating table
		db.execSQL(DATABASE_CREATE_TABLE_LINKS);


		// creating table
		db.execSQL(DATABASE_CREATE_TABLE_NOTIFICATIONS);

	}

	// on upgrading
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The tables are dropped before onCreate runs because the create statements have no IF NOT
		// EXISTS clause and would fail on tables that still exist.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_TEAM_SQUAD);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_SCHEDULE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_LINKS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME_NOTIFICATIONS);

		onCreate(db);
	}
}
