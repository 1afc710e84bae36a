/*
 * Copies a bundled SQLite file from the assets into the app's database folder on first use, then
 * opens it read-write and keeps the handle so close can release it. Callers run createDatabase
 * before openDataBase, because opening expects the file to exist already. The create and upgrade
 * hooks are empty because the schema arrives with the copied file.
 */
package selvevik.marathi.prempatra;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database of the given name, first copying the one bundled in the assets when the
 * app has none yet.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final Context mContext;
    private final String dbName;
    private SQLiteDatabase mDataBase;

    public DatabaseHelper(Context context, String dbName) {
        super(context, dbName, null, 1);
        this.mContext = context;
        this.dbName = dbName;
    }

    public void createDatabase() throws IOException {
        File dbFile = mContext.getDatabasePath(dbName);
        // An existing file is kept as it is, so data written since the first copy survives later
        // calls.
        if (dbFile.exists()) {
            return;
        }
        // The databases folder may not exist on a fresh install, so it is created before the copy.
        dbFile.getParentFile().mkdirs();
        InputStream in = mContext.getAssets().open(dbName);
        OutputStream out = new FileOutputStream(dbFile);
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.close();
        in.close();
    }

    public boolean openDataBase() throws SQLException {
        mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(dbName).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
