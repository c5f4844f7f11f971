// Stand-in for the device's media store, written for Robolectric tests; not part of the app.
// Answers MediaStore.Video.Media.EXTERNAL_CONTENT_URI (content://media/external/video/media)
// and its item URIs from an in-memory SQLite table.
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {

    private SQLiteOpenHelper mHelper;

    // Registers the provider for authority "media" and scans the videos under dir into it.
    public static void install(File dir) {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        MediaScanner.scan(RuntimeEnvironment.getApplication(), dir);
    }

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Only these columns exist, so a projection or selection naming any other
                // MediaStore column fails here, where the device's store answers it.
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT,"
                        + " title TEXT, _display_name TEXT, date_added INTEGER, mime_type TEXT,"
                        + " resolution TEXT, duration INTEGER, _size INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return mHelper.getReadableDatabase().query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = mHelper.getWritableDatabase().insert("video", null, values);
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return mHelper.getWritableDatabase().delete("video", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates are refused here, while the device's media store accepts them.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        // Gives null, where the device's store names a MIME type for video URIs.
        return null;
    }
}
