/*
 * Makes sure the app's content files sit in external storage before it opens the PrempatraCategory
 * list. The "asset_copy_id" flag in MyPrefsFirstSplash records a finished copy and unzip, and the
 * list opens after 2.5 seconds when the flag is set and the folder exists. Otherwise every asset
 * under "Files" is copied out, then UnzipFiles extracts eight numbered zips on a background
 * thread, deletes each one, sets the flag and opens the list. On API 23 and later this work waits
 * for read and write storage permissions and starts either at once or from
 * onRequestPermissionsResult.
 */
package selvevik.marathi.prempatra;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Splashscreen extends Activity {

    SharedPreferences settings;
    /**
     * The same store is read in onCreate and written in UnzipFiles.onPostExecute.
     */
    public static final String FIRST_PREFS_NAMES = "MyPrefsFirstSplash";
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    int pref_id;
    ProgressBar unzipProgressBar;
    boolean res = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);

        unzipProgressBar = (ProgressBar) findViewById(R.id.progressBar1);
        // "asset_copy_id" is 0 until a copy and unzip have finished, then 1.
        pref_id = getSharedPreferences(FIRST_PREFS_NAMES, MODE_PRIVATE).getInt("asset_copy_id", 0);
        // With the flag set but the folder gone, the copy and unzip run again here without any
        // permission check.
        if(pref_id > 0) {
            String  mediaStorageDir = Environment.getExternalStorageDirectory()
                    + getResources().getString(R.string.main_folder_path);
            File mediaStorage = new File(mediaStorageDir);
            if (mediaStorage.exists()) {

                // After 2500 ms the list starts and the splash finishes, so Back does not return
                // to it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Create an Intent that will start the Menu-Activity.
                        Intent mainMenu = new Intent(
                                Splashscreen.this,
                                PrempatraCategory.class);
                        Splashscreen.this.startActivity(mainMenu);
                        Splashscreen.this.finish();
                    }
                }, 2500);
                // Returning here keeps the permission branch below from also starting work.
                return;
            } else
            {
                // The unzip opens the list when it ends, so nothing more is scheduled here.
                CopyAssets();
                new UnzipFiles().execute();
                return;
            }
        }
        // Storage permissions are granted at install below API 23, so the work can start directly.
        if (Build.VERSION.SDK_INT < 23) {
            if (pref_id == 0)
            {
                // Shows the stored flag value, which is always 0 on this path.
                Toast.makeText(Splashscreen.this,"pref id " + pref_id , Toast.LENGTH_LONG).show();
                CopyAssets();
                new UnzipFiles().execute();
            }

        } else {
            // When both permissions are already granted, a copy that never finished starts again
            // here. Otherwise it starts from onRequestPermissionsResult after a grant.
            if(checkAndRequestPermissions()) {
                CopyAssets();
                new UnzipFiles().execute();
            }
        }
    }
// copy assets to sdcard
    private void CopyAssets() {
        // Each asset is copied under its own name into the main_folder_path directory, the same
        // folder onCreate checks for and UnzipFiles extracts into. mkdir creates only the last
        // level of main_path and does nothing when it already exists.
        AssetManager assetManager = getAssets();
        String[] files = null;
        try {
            // Names come back relative to "Files", hence the "Files/" prefix when each one is
            // opened.
            files = assetManager.list("Files");

            File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + getResources().getString(R.string.main_path));
            mediaStorageDir.mkdir();
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        for(String filename : files) {
            System.out.println("File name => "+filename);
            InputStream in = null;
            OutputStream out = null;
            // Each file has its own try, so a failure is logged and the loop moves on to the next
            // file.
            try {
                in = assetManager.open("Files/"+filename);   // if files resides inside the "Files" directory itself
                String mediaStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + getResources().getString(R.string.main_folder_path) +filename;
                out = new FileOutputStream(mediaStorageDir);

                copyFile(in, out);
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch(Exception e) {
                Log.e("tag", e.getMessage());
            }
        }
    }

    // copy file listed in asset to resective sdcard folder
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // read returns -1 at the end of the stream, and only the bytes actually read are written.
        // A 2500-byte asset goes out as 1024, 1024 and then 452 bytes.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }

    // checking internet connection
    public boolean isInternetConnected() {
        // True only for an active, connected and available network. It returns false when no
        // ConnectivityManager is returned.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected() && ni.isAvailable();
        }
        return false;
    }

    /**
     * "new_available" lives in the default shared preferences, a different store from
     * MyPrefsFirstSplash. commit writes it synchronously.
     */
    public void SetImageAvailablePref(int value) {
        SharedPreferences.Editor edit = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext()).edit();
        edit.putInt("new_available", value);
        edit.commit();
    }

    /**
     * Static so any Context can read the value, which is 0 if it was never set.
     */
    public static int GetImageAvailablePref(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        int value = prefs.getInt("new_available", 0);
        return value;
    }

    // runtime storage permissions, needed from API 23
    private boolean checkAndRequestPermissions() {
            // Only permissions not yet granted are requested. It returns true when nothing is
            // missing, and otherwise it returns false and the answer arrives in
            // onRequestPermissionsResult under request code 1.
            int permissionsWriteExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionReadExternalPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            List<String> listPermissionsNeeded = new ArrayList<>();

            if (permissionReadExternalPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissionsWriteExternalPermission != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_STORAGE);
                return false;
            }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE: {

                // Only the first result decides. If read was already granted, only write was
                // requested, so grantResults[0] is write's result.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("value", "Permission Granted, Now you can use local drive .");
                    Toast.makeText(Splashscreen.this, "unzipping the content", Toast.LENGTH_LONG).show();
                    CopyAssets();
                    new UnzipFiles().execute();
                } else {
                    Log.e("value", "Permission Denied, You cannot use local drive .");
                        // On denial nothing else is scheduled, so the activity stays on the splash
                        // screen.
                        Toast.makeText(Splashscreen.this,"Please allow WRITE_EXTERNAL_STORAGE permission in App Settings Then " +
                                "restart app", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    /**
     * The progress bar is shown and later hidden on the UI thread, with the unzip loop running
     * between them in the background.
     */
    private class UnzipFiles  extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            unzipProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

           // Zip paths are main_cat_no_slash plus the index plus ".zip", so i = 3 gives a name
           // ending in "3.zip". All eight extract into the same folder.
           for(int i=1; i <= 8; i++) {
               String zipFile = Environment.getExternalStorageDirectory() + getResources().getString(R.string.main_cat_no_slash) + i + ".zip";
               String unzipLocation = Environment.getExternalStorageDirectory() + getResources().getString(R.string.main_folder_path);
               Decompress d = new Decompress(zipFile, unzipLocation);
               d.unzip();
               File f = new File(zipFile);
               // The zip is deleted once d.unzip() returns.
               f.delete();
           }
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            unzipProgressBar.setVisibility(View.INVISIBLE);
            // The flag becomes 1 only after all eight zips have been processed, so an interrupted
            // run repeats on the next launch.
            settings = getSharedPreferences(FIRST_PREFS_NAMES, MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt("asset_copy_id", 1);
            editor.commit();
            Intent mainMenu = new Intent(
                    Splashscreen.this,
                    PrempatraCategory.class);
            startActivity(mainMenu);
            // Finishing removes the splash from the back stack.
            finish();
        }
    }

}
