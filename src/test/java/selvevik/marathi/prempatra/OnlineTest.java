/*
 * Robolectric tests of the download, notification, video and pager flows, run after Phone.serve().
 * Before each test the disclaimer is accepted and the swipe hint is skipped, so neither screen
 * gets in the way. downloadFromMenu drives a menu download, and column reads one column back from
 * the app database, so the assertions check the rows the code wrote, not only what the screen
 * shows.
 */
package selvevik.marathi.prempatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void online() {
        Phone.serve();
        // Runnable::run makes each AsyncTask run synchronously, so its results are in place when
        // the triggering call returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app.getSharedPreferences("MyPrefsForDisclaimer", 0).edit().putString("is_accept", "checked").commit();
        app.getSharedPreferences("MyPrefsPrempatreGotIt", 0).edit().putString("skipMessage", "checked").commit();
    }

    static void press(int button) {
        // Idling afterwards lets the work the click posts to the main looper finish before the
        // caller asserts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the list and runs Download, Download Now from its menu; returns the list it reopens. */
    static Intent downloadFromMenu() {
        PrempatraCategory list = Robolectric.buildActivity(PrempatraCategory.class).setup().get();
        shadowOf(list).clickMenuItem(R.id.download);
        press(DialogInterface.BUTTON_NEGATIVE);
        Intent reopened = shadowOf(list).getNextStartedActivity();
        // A finished download must restart the list, which is how the new counts appear.
        assertEquals(PrempatraCategory.class.getName(), reopened.getComponent().getClassName());
        return reopened;
    }

    String[] column(String sql) {
        // Flag 0 is OPEN_READWRITE on a separate connection. Each row's first column is returned
        // in cursor order, and no match gives an empty array.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("MPrempatra0717.sqlite").getPath(), null, 0);
        android.database.Cursor cursor = db.rawQuery(sql, null);
        String[] values = new String[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            values[i] = cursor.getString(0);
        }
        cursor.close();
        db.close();
        return values;
    }

    @Test
    public void downloadInsertsTheNewPicturesAsNewAndReopensTheListWithNewCounts() {
        // WebService reports no images available before any download and reports them available
        // afterwards.
        assertFalse(new WebService(app).getImageAvilable());
        Intent reopened = downloadFromMenu();
        assertEquals("Images Download Complete", ShadowToast.getTextOfLatestToast());
        // Six server pictures, 901 to 906, must arrive flagged Y in insertion order, while the 24
        // bundled rows stay flagged N.
        assertEquals("901 902 903 904 905 906", String.join(" ", column("select server_image_id from tbl_prempatre where is_new = 'Y' order by SrId")));
        assertEquals(24, column("select SrId from tbl_prempatre where is_new = 'N'").length);
        assertTrue(new WebService(app).getImageAvilable());

        PrempatraCategory list = Robolectric.buildActivity(PrempatraCategory.class, reopened).setup().get();
        // Row 1 must show 5 and row 0 must grow from the offline 21 to 27, matching the six new
        // pictures.
        assertEquals("5", CategoryListTest.text(CategoryListTest.row(list, 1), R.id.total));
        assertEquals("27", CategoryListTest.text(CategoryListTest.row(list, 0), R.id.total));

        // A second download with nothing new must say so instead of inserting duplicates.
        downloadFromMenu();
        assertEquals("Images Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadAsksForTheCountSetInSettings() {
        // With downloadCount at 2, each download takes the next two server pictures, and the
        // earlier two are no longer flagged Y.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("downloadCount", "2").commit();
        downloadFromMenu();
        assertEquals("901 902", String.join(" ", column("select server_image_id from tbl_prempatre where is_new = 'Y'")));
        downloadFromMenu();
        assertEquals("903 904", String.join(" ", column("select server_image_id from tbl_prempatre where is_new = 'Y'")));
    }

    @Test
    public void listOffersTheDownloadOnceTheLastOfferIsTwoDaysOld() {
        // With no downloadBox value stored, the list must show the download offer as soon as it
        // opens.
        app.getSharedPreferences("selvevik.marathi.prempatra.DownloadBoxPref", 0).edit().remove("downloadBox").commit();
        PrempatraCategory list = Robolectric.buildActivity(PrempatraCategory.class).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Images Download Complete", ShadowToast.getTextOfLatestToast());
        assertEquals(6, column("select SrId from tbl_prempatre where is_new = 'Y'").length);

        // The list reopened after the offer was answered must show no dialog, since the last offer
        // is now recent.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(PrempatraCategory.class, shadowOf(list).getNextStartedActivity()).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationIsPostedOncePerFeedItem() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Robolectric.buildActivity(PrempatraCategory.class).setup();
        // The notification's tap intent carries the same link that the video page loads.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("नवीन प्रेमपत्रे", shadowOf(notification).getContentTitle());
        assertEquals("New love-letter pictures are ready to download.", shadowOf(notification).getContentText());
        assertEquals("http://service.example/kavita_videos.html",
                shadowOf(notification.contentIntent).getSavedIntent().getDataString());

        // After the notifications are cleared, reopening the list must post nothing, because this
        // feed item was already notified.
        manager.cancelAll();
        Robolectric.buildActivity(PrempatraCategory.class).setup();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }

    @Test
    public void poemVideoRowOpensTheVideoPage() {
        PrempatraCategory list = Robolectric.buildActivity(PrempatraCategory.class).setup().get();
        // Online, the last row opens the video page, which must load the configured video link.
        CategoryListTest.row(list, 9).performClick();
        VideoPage page = Robolectric.buildActivity(VideoPage.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("http://service.example/kavita_videos.html", shadowOf((WebView) page.findViewById(R.id.video_webview)).getLastLoadedUrl());
    }

    @Test
    public void pagerShowsNewPicturesFromTheirAddressWithTheBadge() {
        downloadFromMenu();
        ViewpagerActivity activity = PagerTest.pager(1, "प्रेम").get();
        // The first page is a bundled picture without the new badge. Page 3 is a downloaded
        // picture, loaded from its server address and badged.
        assertEquals(View.INVISIBLE, PagerTest.shownPage(activity).findViewById(R.id.imgNew).getVisibility());
        PagerTest.viewPager(activity).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://service.example/images/prempatra_cat1_901.jpg", PagerTest.shownPicture(activity));
        assertEquals(View.VISIBLE, PagerTest.shownPage(activity).findViewById(R.id.imgNew).getVisibility());
    }

    @Test
    public void shareInAllSavesTheCurrentPictureAndSharesIt() {
        Phone.unpackPictures();
        downloadFromMenu();
        ViewpagerActivity activity = PagerTest.pager(0, "सर्व").get();
        // After this download, item 23 of category 0 is server picture 903.
        PagerTest.viewPager(activity).setCurrentItem(23);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        shadowOf(Looper.getMainLooper()).idle();

        // Sharing must save the picture in its category folder on external storage and mark the
        // row is_saved Y with a file address. It must then share that same address.
        String local = "/prempatre_selvevik1/cat3/prempatra_cat3_903.jpg";
        assertEquals("Y file:///sdcard" + local, String.join(" ",
                column("select is_saved || ' ' || image_url from tbl_prempatre where server_image_id = 903")));
        assertTrue(new File(Environment.getExternalStorageDirectory() + local).length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file:///sdcard" + local, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void failedPictureDownloadIsNotMarkedSavedAndOpensNeitherShareNorEdit() throws IOException {
        downloadFromMenu();
        ViewpagerActivity activity = PagerTest.pager(5, "पाऊस").get();
        PagerTest.viewPager(activity).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Binding and then closing a socket leaves a port with no listener, and pointing
        // http.proxyPort at that port is what makes the next fetches fail.
        ServerSocket gone = new ServerSocket(0);
        gone.close();
        System.setProperty("http.proxyPort", String.valueOf(gone.getLocalPort()));

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed fetch must leave is_saved at N for both share and edit, start no activity and
        // show a failure toast.
        assertEquals("N", column("select is_saved from tbl_prempatre where server_image_id = 905")[0]);
        activity.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("N", column("select is_saved from tbl_prempatre where server_image_id = 905")[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Image Download Failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOnlineSavesThePictureAndWritesTheName() {
        Phone.unpackPictures();
        downloadFromMenu();
        ViewpagerActivity activity = PagerTest.pager(5, "पाऊस").get();
        PagerTest.viewPager(activity).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // Edit passes the saved file's name to the name page, which must decode that file and save
        // a named copy.
        assertEquals("prempatra_cat5_905.jpg", edit.getStringExtra("image_name"));

        EditNamePage page = Robolectric.buildActivity(EditNamePage.class, edit).setup().get();
        ((EditText) page.findViewById(R.id.et_name)).setText("Sayali");
        page.findViewById(R.id.btn_save).performClick();
        // Only the prefix is checked because the saved path contains a timestamp.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved at "));
    }
}
