/*
 * Keeps recently viewed items in a SQLite recents table and favorites in a stored JSON array. On
 * first open SQLiteOpenHelper creates both a favorites and a recents table, but the favorite
 * methods here touch only the JSON string: each reads and parses the whole array, and writes
 * serialise the whole array back. The recent methods get the database on every call; getRecents
 * and deleteRecent close it afterwards.
 */
package com.brilevia.animetv;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * SQLite helper for the recents and favorites tables; favorites are kept as a JSON string by
 * ReadAndWriteData.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "apptruyentranh_database";
    private static DatabaseHelper mDB;
    private SQLiteDatabase database;
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases, which deletes all
     * stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Kept for getFavorites, which takes no Activity, unlike insertFavorite and deleteFavorite.
     */
    private Context context;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * get the shared instance, creating it on first use
     *
     * @param context : Context
     * @return intance DatabaseHelper
     */
    public static DatabaseHelper getIntance(Context context) {
        // The first caller's context is stored; later calls return the same instance and ignore
        // their context.
        if (mDB == null) {
            mDB = new DatabaseHelper(context);
        }
        return mDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both tables have the same shape: an autoincrement id that records insertion order, plus
        // title and url text columns with no uniqueness rule, so one url can appear in many rows.
        String FAVORITES_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + "favorites"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title TEXT,"
                + "url TEXT"
                + ")";

       String RECENTS_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + "recents"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title TEXT,"
                + "url TEXT"
                + ")";

        db.execSQL(FAVORITES_CREATE_TABLE);
        db.execSQL(RECENTS_CREATE_TABLE);
        Log.w("AAAA", "Created table success");
        Log.w(DatabaseHelper.class.getName(), "Created table success");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(DatabaseHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to "
                        + newVersion + ". Old data will be destroyed");
        // Dropping before onCreate lets CREATE TABLE IF NOT EXISTS rebuild the current schema.
        db.execSQL("DROP TABLE IF EXISTS " + "recents");
        db.execSQL("DROP TABLE IF EXISTS " + "favorites");
        onCreate(db);
    }

    /**
     * insert Recent item to database
     *
     * @param title : String
     * @param url   : String
     */
    // ****** Table RECENT ********************
    public void insertRecent(String title, String url) {

        SQLiteDatabase db = this.getWritableDatabase();
        // A null id lets SQLite assign the next autoincrement value, which getRecents uses for
        // newest-first order; bindString throws IllegalArgumentException on a null title or url.
        String sql = "INSERT INTO recents VALUES(null, ?, ?)";

        SQLiteStatement statement = db.compileStatement(sql);
        statement.clearBindings();
        statement.bindString(1, title);
        statement.bindString(2, url);
        statement.executeInsert();
        statement.close();
    }


    /**
     * count url in table Recent
     *
     * @param url : String
     * @return number of matching rows
     */
    public int countRecentUrl(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        String countQuery = "SELECT  * FROM recents WHERE url=?";

        // String.valueOf turns a null url into the text "null", so the query then matches only
        // rows storing that exact text; with no match the count is 0.
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(url)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Get All Recent
     *
     * @return List<Recent>
     */
    public List<Recent> getRecents() {
        List<Recent> recents = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM recents ORDER BY id DESC";

        SQLiteDatabase db = this.getWritableDatabase();
        // Descending id returns the most recently inserted row first; rows with ids 1, 2, 3 come
        // back as 3, 2, 1.
        Cursor cursor = db.rawQuery(selectQuery, null);

        try {
            // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
            // returned.
            if (cursor.moveToFirst()) {
                do {
                    Recent recent = convertCusor2Recent(cursor);
                    recents.add(recent);
                } while (cursor.moveToNext());
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws; errors from close
            // itself are ignored.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        db.close();
        return recents;
    }

    /**
     * delete recent
     *
     * @param url : String
     */
    public void deleteRecent(String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with that url, because duplicates are allowed.
        db.delete("recents", "url = ?", new String[]{String.valueOf(url)});
        db.close();
    }

    private Recent convertCusor2Recent(Cursor cursor) {
        Recent recent = new Recent();
        recent.setTitle(cursor.getString(cursor.getColumnIndex("title")));
        recent.setUrl(cursor.getString(cursor.getColumnIndex("url")));
        return recent;
    }
    // ****** End Table RECENT **************************


// ****** Table FAVORITE **************************

    /**
     * insert Favorite item into the stored favorites data, skipping duplicate urls
     *
     * @param title : String
     * @param url   : String
     */
    public void insertFavorite(Activity activity, String title, String url) {
        // Any failure, such as unparsable stored data or a stored entry with a null url, is caught
        // silently and leaves the stored data unchanged.
        try {
            Favorite favorite = new Favorite();
            favorite.title = title;
            favorite.url = url;

            Gson gson = new Gson();
            JSONArray array = new JSONArray();

            String data = new ReadAndWriteData(activity).readData();
            if (data != null && !data.isEmpty()) {
                array = new JSONArray(data);
            }

            boolean check = false;
            // Scans the whole array and records only whether the url exists; with stored A and B,
            // inserting B writes nothing, while inserting C writes A, B, C.
            for (int i = 0; i < array.length(); i++) {
                Favorite favorite1 = gson.fromJson(array.get(i).toString(), Favorite.class);
                if (favorite1.url.equals(favorite.url)) {
                    check = true;
                }
            }

            if (!check) {
                array.put(gson.toJsonTree(favorite));
                new ReadAndWriteData(activity).writeData(array.toString());
            }

        } catch (Exception e) {
        }
    }


    /**
     * count item Favorite in the stored favorites data
     *
     * @param url : String
     * @return number of matching entries
     */
    public int countFavoriteUrl(String url) {
        // Reads the JSON data written by insertFavorite and deleteFavorite.
        int count = 0;
        // Entries added only through insertFavorite never share a url, so this gives 0 or 1; a
        // read error gives an empty list and so 0.
        for (Favorite favorite : getFavorites()) {
            if (favorite.url.equals(url)) {
                count++;
            }
        }
        return count;
    }

    /**
     * get All Favorite
     *
     * @return List<Favorite>
     */
    public List<Favorite> getFavorites() {
        // Newest first from the stored favorites data, where insertFavorite appends.
        List<Favorite> favorites = new ArrayList<>();
        // A parse error before the loop returns an empty list; an error inside the loop returns
        // the entries added so far.
        try {
            String data = new ReadAndWriteData(context).readData();
            if (data != null && !data.isEmpty()) {
                Gson gson = new Gson();
                JSONArray array = new JSONArray(data);
                // Walking from the last index down reverses stored order: stored A, B, C come back
                // as C, B, A.
                for (int i = array.length() - 1; i >= 0; i--) {
                    favorites.add(gson.fromJson(array.get(i).toString(), Favorite.class));
                }
            }
        } catch (Exception e) {
        }
        return favorites;
    }

    private Favorite convertCusor2Favorite(Cursor cursor) {
        Favorite favorite = new Favorite();
        favorite.title = cursor.getString(cursor.getColumnIndex("title"));
        favorite.url = cursor.getString(cursor.getColumnIndex("url"));
        return favorite;
    }

    /**
     * delete Favorite
     *
     * @param url : String
     */
    public void deleteFavorite(Activity activity, String url) {
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONArray();

            String data = new ReadAndWriteData(activity).readData();
            if (data != null && !data.isEmpty()) {
                array = new JSONArray(data);
            }
            // Each match is removed at its index and the shortened array is written back at once.
            for (int i = 0; i < array.length(); i++) {
                Favorite favorite = gson.fromJson(array.get(i).toString(), Favorite.class);
                if (favorite.url.equals(url)) {
                    array.remove(i);
                    new ReadAndWriteData(activity).writeData(array.toString());
                }
            }
        } catch (Exception e) {
            // Any exception, including unparsable stored data, replaces the stored string with an
            // empty one, which the read paths above treat as no favorites.
            new ReadAndWriteData(activity).writeData("");
        }
    }
// ****** end Table FAVORITE **************************
}
