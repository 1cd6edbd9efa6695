/*
 * Stands in for the media content provider in tests. Pictures are written as real PNG files under
 * a temporary root and listed as rows of an in-memory SQLite images table. Queries on any URI of
 * the media authority read that table. install must run before any query. add or list fills the
 * rows, and the write methods leave the table unchanged.
 */
package support;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * The phone's gallery for tests: MediaStore's images table in SQLite under the "media" authority,
 * over real picture files, as the media scanner would have listed them.
 */
public class GalleryProvider extends ContentProvider {

    /**
     * Created in onCreate with a null path, so it is an in-memory database whose rows last only as
     * long as this provider.
     */
    private SQLiteDatabase db;
    /**
     * Created lazily on the first add, so providers that only list existing files make no
     * temporary directory.
     */
    private File root;

    /**
     * Registering under MediaStore.AUTHORITY routes the app's resolver queries for media URIs to
     * this provider.
     */
    public static GalleryProvider install() {
        return Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
                + " _display_name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)");
        return true;
    }

    /** Saves a 120x80 picture of one colour in this folder and lists it; returns its path. */
    public String add(String folder, String name, int color, long date) throws IOException {
        // All pictures share one temporary root, and each folder name becomes a subdirectory of
        // it.
        if (root == null) root = Files.createTempDirectory("gallery").toFile();
        File file = new File(new File(root, folder), name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The date is in seconds while setLastModified takes milliseconds; for example, 1000
        // becomes 1,000,000.
        file.setLastModified(date * 1000);
        return list(file, date);
    }

    /** Lists a picture file of this date (in seconds) in the album of its folder's name; returns its path. */
    public String list(File file, long date) {
        String folder = file.getParentFile().getName();
        ContentValues row = new ContentValues();
        // The album id comes from the folder name's hash, so files in folders of the same name
        // fall in one album.
        row.put("bucket_id", folder.hashCode());
        row.put("bucket_display_name", folder);
        row.put("_display_name", file.getName());
        row.put("_data", file.getPath());
        row.put("date_added", date);
        row.put("date_modified", date);
        db.insert("images", null, row);
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The URI is ignored, so every media URI reads the same images table, with the caller's
        // projection, filter and sort order.
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        // The Bundle overload maps the selection, selection args, group-by and sort order from the
        // ContentResolver query arguments, with no having clause.
        return db.query("images", projection, queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                queryArgs.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS),
                queryArgs.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY), null,
                queryArgs.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows enter the table only through add and list; insert, delete and update here change
        // nothing.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
