/*
 * Robolectric tests of the category list with Phone.online(false) set before each test, under
 * which the expected toasts are the no-connection ones. They cover the row names and counts, the
 * rows that open the pager, the first-use disclaimer, the exit dialog on back and each menu entry.
 * They also check the date stamp the test adapter writes.
 */
package selvevik.marathi.prempatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryListTest {

    @Before
    public void offline() {
        Phone.online(false);
    }

    static PrempatraCategory acceptedList() {
        // Storing is_accept as checked before the build keeps the list from opening the
        // disclaimer, which it does otherwise, as disclaimerOpensUntilAccepted shows.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsForDisclaimer", 0).edit()
                .putString("is_accept", "checked").commit();
        return Robolectric.buildActivity(PrempatraCategory.class).setup().get();
    }

    static View row(PrempatraCategory list, int position) {
        ListView lv = (ListView) list.findViewById(R.id.cat_list_listview);
        // getView with a null convert view inflates a fresh row, so positions beyond the visible
        // area can be read without scrolling.
        return lv.getAdapter().getView(position, null, lv);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTenCategoriesWithCountsAndARowOpensThePager() {
        PrempatraCategory list = acceptedList();
        assertEquals(10, ((ListView) list.findViewById(R.id.cat_list_listview)).getAdapter().getCount());
        assertEquals("सर्व", text(row(list, 0), R.id.gk_type));
        // Row 0 expects a count of 21 and row 8 a count of 3, while row 9, the last row, shows an
        // empty count.
        assertEquals("21", text(row(list, 0), R.id.total));
        assertEquals("कोरे", text(row(list, 8), R.id.gk_type));
        assertEquals("3", text(row(list, 8), R.id.total));
        assertEquals("कविता व्हिडिओ", text(row(list, 9), R.id.gk_type));
        assertEquals("", text(row(list, 9), R.id.total));

        // Row 2 must reach the pager as cat 2 with that row's name, so the category index equals
        // the row position.
        row(list, 2).performClick();
        Intent pager = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewpagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("cat", -1));
        assertEquals("दुःख", pager.getStringExtra("cat_name"));

        // Offline, the last row starts nothing and only shows a toast; OnlineTest checks that it
        // opens the video page online.
        row(list, 9).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("Require Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disclaimerOpensUntilAccepted() {
        PrempatraCategory list = Robolectric.buildActivity(PrempatraCategory.class).setup().get();
        Intent disclaimer = shadowOf(list).getNextStartedActivity();
        assertEquals(FirstDisclamer.class.getName(), disclaimer.getComponent().getClassName());

        // The disclaimer is built from the very intent the list started, and accepting it must
        // finish that disclaimer.
        FirstDisclamer page = Robolectric.buildActivity(FirstDisclamer.class, disclaimer).setup().get();
        page.findViewById(R.id.btn_accept).performClick();
        assertTrue(page.isFinishing());

        // A list built after the accept is stored must start nothing, so the flag holds across
        // instances.
        list = Robolectric.buildActivity(PrempatraCategory.class).setup().get();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void backAsksToExitUntilDontShowAgainIsStored() {
        PrempatraCategory list = acceptedList();
        // The first back press opens the exit dialog. Ticking skip and pressing the negative
        // button must start the market link and store checked under skipMessage.
        list.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) exit.findViewById(R.id.skip)).setChecked(true);
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets the click's posted work run before the intent and the
        // preference are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=selvevik.marathi.prempatra", shadowOf(list).getNextStartedActivity().getDataString());
        assertEquals("checked", list.getSharedPreferences(PrempatraCategory.EXIT_PREFS_NAME, 0).getString("skipMessage", ""));

        SecurityManager before = System.getSecurityManager();
        // With skip stored, back calls System.exit. This manager allows every other permission but
        // turns the exit into a SecurityException, so the test survives and can check that the
        // list is finishing.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            list.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            fail("back should leave the app");
        } catch (SecurityException exited) {
            assertTrue(list.isFinishing());
        } finally {
            System.setSecurityManager(before);
        }
        // The second press opened no new dialog, so the latest dialog is still the first one.
        assertEquals(exit, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void menuOpensEachPage() {
        PrempatraCategory list = acceptedList();
        Object[][] items = {
                {R.id.about, About.class.getName()}, {R.id.Diss, Disclaim.class.getName()},
                {R.id.feedbk, FeedbackForm.class.getName()}, {R.id.editpage, EditNamePage.class.getName()},
                {R.id.rateUs, "market://details?id=selvevik.marathi.prempatra"},
                {R.id.privacy_policy, "http://privacy.example/npp_privacy_policy.html"},
                {R.id.share, Intent.ACTION_CHOOSER}, {R.id.setting, MyPreferenceActivity.class.getName()}};
        // Each entry is identified by its started component, else its data link, else its action,
        // since share goes through a chooser and the rate and privacy entries use links.
        for (Object[] item : items) {
            shadowOf(list).clickMenuItem((Integer) item[0]);
            Intent started = shadowOf(list).getNextStartedActivity();
            String opened = started.getComponent() != null ? started.getComponent().getClassName()
                    : started.getData() != null ? started.getDataString() : started.getAction();
            assertEquals(item[1], opened);
            if (item[0].equals(R.id.editpage)) {
                assertEquals(1, started.getIntExtra("is_menu", 0));
            }
        }
        assertTrue(list.isFinishing());

        // Offline, download only shows a toast and starts nothing.
        shadowOf(list).clickMenuItem(R.id.download);
        assertEquals("No Internet Connection For Downloading Images.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDateStampsTheLastRowOfTheTableItNames() {
        // createDatabase copies the bundled database and returns the adapter itself, so the calls
        // chain.
        TestAdapter adapter = new TestAdapter(RuntimeEnvironment.getApplication(), "MPrempatra0717.sqlite").createDatabase();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("MPrempatra0717.sqlite").getPath(), null, 0);
        db.execSQL("create table tbl_sync (name TEXT, LMD TEXT)");
        db.execSQL("insert into tbl_sync (name) values ('first'), ('last')");
        db.close();
        // updateDate must stamp only the last row: first keeps a null LMD, while last gets a value
        // beginning with 20.
        adapter.open().updateDate("tbl_sync");
        assertNull(adapter.fetchvalue("tbl_sync", "first", "name", "LMD"));
        assertTrue(adapter.fetchvalue("tbl_sync", "last", "name", "LMD").startsWith("20"));
    }
}
