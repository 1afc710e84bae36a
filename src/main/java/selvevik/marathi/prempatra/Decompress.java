/*
 * Extracts each entry of the archive at zipFile under the location folder, recreating the entries'
 * folder structure. A failure is only logged, and files already written stay in place.
 */
package selvevik.marathi.prempatra;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a folder, making the subfolders its entries name.
 */
public class Decompress {

    private String zipFile;
    private String location;

    public Decompress(String zipFile, String location) {
        this.zipFile = zipFile;
        this.location = location;
    }

    public void unzip() {
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                // Entry names are resolved relative to location, so an entry named a/b.jpg lands
                // in location/a/b.jpg.
                File target = new File(location, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for file entries too, since an archive need not list a
                // folder entry before its files.
                target.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(target);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = zin.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.close();
                zin.closeEntry();
            }
            zin.close();
        } catch (IOException e) {
            Log.e("Decompress", "unzip " + zipFile, e);
        }
    }
}
