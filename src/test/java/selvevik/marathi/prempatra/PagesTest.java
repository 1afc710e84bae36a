/*
 * Robolectric tests of three simpler screens: the settings list, the feedback form and the edit
 * page opened from the menu. Each builds its activity fresh, acts through its views or preferences
 * as a user would, and checks the stored value, the toast or the started intent.
 */
package selvevik.marathi.prempatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void settingsStoreTheDownloadCountAndBackOpensTheList() {
        MyPreferenceActivity settings = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        ListPreference count = (ListPreference) settings.findPreference("downloadCount");
        // downloadCount starts at 20, and its stored value is a String.
        assertEquals("20", count.getValue());
        count.setValue("50");

        // Back finishes the settings screen and also opens the category list.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(PrempatraCategory.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The network is turned off before the list starts, as PagerTest does before every test.
        Phone.online(false);
        // The list reads the stored "50" back as the int 50.
        assertEquals(50, Robolectric.buildActivity(PrempatraCategory.class).setup().get().countPrefs);
    }

    @Test
    public void feedbackRefusesAnEmptyMessageAndMailsAWrittenOne() {
        FeedbackForm form = Robolectric.buildActivity(FeedbackForm.class).setup().get();
        form.findViewById(R.id.btn_send).performClick();
        assertEquals("Please write your feedback", ShadowToast.getTextOfLatestToast());
        // An empty message starts no activity.
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.et_feedback)).setText("छान ॲप");
        form.findViewById(R.id.btn_send).performClick();
        // The form starts a chooser, so the mail intent itself is read from the chooser's
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(form).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@service.example", mail.getDataString());
        // The typed text goes into the mail body unchanged.
        assertEquals("छान ॲप", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void editPageFromTheMenuWritesOnAPlainPage() {
        // With is_menu set to 1 and no image_name, the page opens from the menu rather than for a
        // picture.
        Intent intent = new Intent().putExtra("is_menu", 1);
        EditNamePage page = Robolectric.buildActivity(EditNamePage.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_name)).setText("Sayali");
        page.findViewById(R.id.btn_save).performClick();
        // The saved path comes from the toast, as in PagerTest, and the file must not be empty.
        assertTrue(new File(ShadowToast.getTextOfLatestToast().replace("Saved at ", "")).length() > 0);
    }
}
