/*
 * Robolectric tests that open ViewpagerActivity for one category, given as the "cat" number and
 * "cat_name" extras, and check the action-bar title, the picture each page's WebView shows, the
 * go-to dialog and the activities the pager starts. The helpers read the pager's state: shownPage
 * finds the page lined up with the scroll position, and picture pulls the image address out of the
 * HTML that page loaded. Within one test, a later activity instance sees what an earlier one
 * stored, such as the last page or the hint choice, and the reopen and hint tests rely on this.
 */
package selvevik.marathi.prempatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    @Before
    public void offline() {
        // Runs before every test, so ConnectivityManager then reports no active network.
        Phone.online(false);
    }

    static ActivityController<ViewpagerActivity> pager(int cat, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewpagerActivity.class)
                .putExtra("cat", cat).putExtra("cat_name", name);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the pager has its pages before a test reads them.
        return Robolectric.buildActivity(ViewpagerActivity.class, intent).setup();
    }

    static ExtendedViewPager viewPager(ViewpagerActivity activity) {
        return (ExtendedViewPager) activity.findViewById(R.id.reviewpager);
    }

    /** The page now shown. */
    static View shownPage(ViewpagerActivity activity) {
        // A ViewPager places its pages side by side and scrolls to the current one, so the page
        // now shown is the child whose left edge equals the pager's scroll offset. When no child
        // lines up, this gives null and shownPicture would then fail on it.
        ExtendedViewPager pager = viewPager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** The address of the picture a page's WebView shows. */
    static String picture(WebView webView) {
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        return html.substring(html.indexOf("src= \"") + 6, html.indexOf("\" />"));
    }

    static String shownPicture(ViewpagerActivity activity) {
        return picture((WebView) shownPage(activity).findViewById(R.id.webview));
    }

    @Test
    public void showsTheCategoryPicturesWithTitleAndReopensAtTheLastPage() {
        ActivityController<ViewpagerActivity> controller = pager(1, "प्रेम");
        ViewpagerActivity activity = controller.get();
        // The title is the category name, then the 1-based page number over the count: page 0 of
        // category 1's three pictures reads 1/3.
        assertEquals("प्रेम 1/3", activity.getActionBar().getTitle());
        assertEquals("file:///sdcard/prempatre_selvevik1/cat1/prempatra_cat1_101.jpg", shownPicture(activity));

        viewPager(activity).setCurrentItem(2);
        // Idling the main looper lets the page change finish before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("प्रेम 3/3", activity.getActionBar().getTitle());
        // Destroying the first instance lets the next one, built the same way, open on the page
        // the first was left on.
        controller.pause().stop().destroy();

        activity = pager(1, "प्रेम").get();
        // The reopened pager starts at item 2, the page that was left open, not at 0.
        assertEquals(2, viewPager(activity).getCurrentItem());
        assertEquals("प्रेम 3/3", activity.getActionBar().getTitle());
        assertEquals("file:///sdcard/prempatre_selvevik1/cat1/prempatra_cat1_103.jpg", shownPicture(activity));
        // Discards what the launch itself started, so the next read is the intent sent by the edit
        // button.
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.btn_edit).performClick();
        // image_name carries only the file name of the picture shown, without its folder.
        assertEquals("prempatra_cat1_103.jpg", shadowOf(activity).getNextStartedActivity().getStringExtra("image_name"));

        activity = pager(0, "सर्व").get();
        // Category 0 shows 21 pictures, against category 1's three.
        assertEquals("सर्व 1/21", activity.getActionBar().getTitle());
    }

    @Test
    public void swipeHintOpensUntilDismissedForGood() {
        ViewpagerActivity activity = pager(2, "दुःख").get();
        Intent hint = shadowOf(activity).getNextStartedActivity();
        // The first open of a pager starts the swipe hint.
        assertEquals(GotItSwipeActivity.class.getName(), hint.getComponent().getClassName());

        GotItSwipeActivity gotIt = Robolectric.buildActivity(GotItSwipeActivity.class, hint).setup().get();
        // Without the skip box ticked, Got it only closes the hint, and the next pager opens it
        // again.
        gotIt.findViewById(R.id.btn_got_it).performClick();
        assertTrue(gotIt.isFinishing());
        assertEquals(GotItSwipeActivity.class.getName(),
                shadowOf(pager(2, "दुःख").get()).getNextStartedActivity().getComponent().getClassName());

        // With skip ticked before Got it, the choice is stored, so a later pager starts nothing.
        gotIt = Robolectric.buildActivity(GotItSwipeActivity.class, hint).setup().get();
        ((CheckBox) gotIt.findViewById(R.id.skip)).setChecked(true);
        gotIt.findViewById(R.id.btn_got_it).performClick();
        assertNull(shadowOf(pager(2, "दुःख").get()).getNextStartedActivity());
    }

    /**
     * Opens the go-to dialog from the options menu, types number into the dialog's EditText and
     * presses the positive button. Idling the main looper afterwards lets the resulting page
     * change settle.
     */
    static void goTo(ViewpagerActivity activity, String number) {
        shadowOf(activity).clickMenuItem(R.id.menu_goto);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goToMovesOnlyToANumberInRange() {
        ViewpagerActivity activity = pager(0, "सर्व").get();
        goTo(activity, "21");
        // The typed number is 1-based: 21 moves to item 20, the last of 21 pictures.
        assertEquals(20, viewPager(activity).getCurrentItem());
        assertEquals("सर्व 21/21", activity.getActionBar().getTitle());
        // An empty entry, 0 and 22 lie outside 1 to 21, and each leaves the pager on item 20.
        goTo(activity, "");
        goTo(activity, "0");
        goTo(activity, "22");
        assertEquals(20, viewPager(activity).getCurrentItem());
    }

    @Test
    public void editButtonOpensTheBundledPictureAndANameIsSaved() {
        // Unzips the eight category archives onto external storage, so the edit page has a picture
        // file to open.
        Phone.unpackPictures();
        ViewpagerActivity activity = pager(3, "मैत्री").get();
        // Item 1 of category 3 is its second picture, 302.
        viewPager(activity).setCurrentItem(1);
        shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals("prempatra_cat3_302.jpg", edit.getStringExtra("image_name"));
        // The category goes along as a String, not as an int.
        assertEquals("3", edit.getStringExtra("cat_for_all"));
        assertEquals("#1B5E20", edit.getStringExtra("from_name"));

        EditNamePage page = Robolectric.buildActivity(EditNamePage.class, edit).setup().get();
        page.findViewById(R.id.btn_save).performClick();
        // Saving with an empty name only shows this toast.
        assertEquals("Please type your name", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.et_name)).setText("सायली");
        page.findViewById(R.id.btn_save).performClick();
        // The toast reads "Saved at " followed by the file's path, so stripping the prefix leaves
        // the path to check.
        String saved = ShadowToast.getTextOfLatestToast().replace("Saved at ", "");
        assertTrue(saved.startsWith(Environment.getExternalStorageDirectory() + "/prempatre_selvevik1/"));
        // A non-empty file shows the picture was written, not just named.
        assertTrue(new File(saved).length() > 0);
    }
}
