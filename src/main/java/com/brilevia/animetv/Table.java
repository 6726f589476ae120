/*
 * Names two SQLite tables, favorites and recents, with the same id, title and url columns, and
 * gives a CREATE statement for each.
 */
package com.brilevia.animetv;

public class Table {
    public final static String FAVORITE_TABLE_NAME = "favorites";
    public static final String FAVORITE_ID = "id";
    public static final String FAVORITE_TITLE = "title";
    public static final String FAVORITE_URL = "url";
    /**
     * IF NOT EXISTS makes this a no-op when the table already exists; AUTOINCREMENT keeps ids of
     * deleted rows from being reused.
     */
    public final static String CREATE_FAVORITE_TABLE =
            "CREATE TABLE IF NOT EXISTS " + FAVORITE_TABLE_NAME + "(" +
                    FAVORITE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    FAVORITE_TITLE + " TEXT," +
                    FAVORITE_URL + " TEXT)";
    public final static String RECENT_TABLE_NAME = "recents";
    public static final String RECENT_ID = "id";
    public static final String RECENT_TITLE = "title";
    public static final String RECENT_URL = "url";
    /**
     * Same shape, guard and id rule as the favorites statement.
     */
    public final static String CREATE_RECENT_TABLE =
            "CREATE TABLE IF NOT EXISTS " + RECENT_TABLE_NAME + "(" +
                    RECENT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    RECENT_TITLE + " TEXT," +
                    RECENT_URL + " TEXT)";


}
