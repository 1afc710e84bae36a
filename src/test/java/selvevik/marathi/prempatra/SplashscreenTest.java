/*
 * Robolectric tests of Splashscreen's two start paths. While asset_copy_id in the
 * FIRST_PREFS_NAMES preferences is 0, the splash asks for storage permission, unzips the category
 * pictures in the background, and then sets the flag to 1 and opens PrempatraCategory. Once the
 * flag is 1, it opens the list after a delay. A refused permission ends in a toast.
 */
package selvevik.marathi.prempatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void firstStartAsksThenUnzipsThePicturesAndOpensTheList() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Both permissions are asked for in one request.
        assertEquals(2, asked.length);

        // Grants both permissions in the shadow application, so they also read as held after the
        // result is delivered.
        Phone.grantStorage();
        splash.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The flag is still 0 right after the grant, before the unzip has finished.
        assertEquals(0, splash.getSharedPreferences(Splashscreen.FIRST_PREFS_NAMES, 0).getInt("asset_copy_id", 0));
        // Idles until the unzip work starts the list, skipping the permission-request intent.
        Intent next = Phone.awaitStarted(splash);

        assertEquals(PrempatraCategory.class.getName(), next.getComponent().getClassName());
        File cat8 = new File(Environment.getExternalStorageDirectory(), "prempatre_selvevik1/cat8");
        assertEquals(3, cat8.list().length);
        // No cat8.zip is left beside the unzipped folders.
        assertTrue(!new File(cat8.getParentFile(), "cat8.zip").exists());
        assertEquals(1, splash.getSharedPreferences(Splashscreen.FIRST_PREFS_NAMES, 0).getInt("asset_copy_id", 0));
    }

    @Test
    public void startWhoseUnzipNeverFinishedUnzipsAgain() {
        Phone.grantStorage();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // With the permission already held and the flag at its default 0, no prompt is answered,
        // yet the pictures are unzipped and the list opens.
        assertEquals(PrempatraCategory.class.getName(), Phone.awaitStarted(splash).getComponent().getClassName());
        assertEquals(3, new File(Environment.getExternalStorageDirectory(), "prempatre_selvevik1/cat8").list().length);
    }

    @Test
    public void refusedPermissionShowsTheToast() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Only one permission is refused here, and the toast still names WRITE_EXTERNAL_STORAGE.
        splash.onRequestPermissionsResult(1, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please allow WRITE_EXTERNAL_STORAGE"));
    }

    @Test
    public void laterStartOpensTheListAfterTheDelay() {
        Phone.unpackPictures();
        Phone.grantStorage();
        // Sets up a later start: pictures on storage, permission held and the flag at 1.
        RuntimeEnvironment.getApplication().getSharedPreferences(Splashscreen.FIRST_PREFS_NAMES, 0).edit()
                .putInt("asset_copy_id", 1).commit();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Nothing opens at once, because the list waits for the delay.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Running 2500 ms of main-looper time fires the delayed start, so the delay is no longer
        // than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(PrempatraCategory.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
