/*
 * A scripted walk through the app that prints what each screen shows. Every activity the app
 * starts is built from its intent by show, which prints the title and then walks the visible view
 * tree through print. The run goes from the splash and its permission to the list, with its
 * disclaimer and any notification that follows. Then comes a second launch, whose list offers a
 * dialog, and then row 1's pager with its swipe hint. The steps share the application's state, so
 * the second launch finds what the first stored and waits out the delay instead of asking again.
 */
package selvevik.marathi.prempatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The README's start command: runs the app as a phone would, from the launcher's Splashscreen on,
 * and prints each screen the app opens. Not a test: surefire only runs it when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Phone.serve();
        // The launch intent names the activity the manifest marks for the launcher, which is
        // Splashscreen here.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("selvevik.marathi.prempatra");
        Activity splash = show(launcher);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        System.out.println("  (asks for " + String.join(", ", asked) + ": the user allows)");
        Phone.grantStorage();
        // Both permissions are granted and delivered with request code 1, as in SplashscreenTest.
        splash.onRequestPermissionsResult(1, asked, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // awaitStarted skips the permission-request intent and returns the list's intent once the
        // unzip has run.
        Activity list = show(Phone.awaitStarted(splash));
        // The list's first open starts the disclaimer.
        Activity disclaimer = show(shadowOf(list).getNextStartedActivity());
        System.out.println("  (the user accepts)");
        disclaimer.findViewById(R.id.btn_accept).performClick();
        NotificationManager notifications = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls at most 500 times, 10 ms apart, for a notification posted after acceptance. It
        // stops as soon as one is there, and if none came, nothing is printed.
        for (int i = 0; i < 500 && shadowOf(notifications).getAllNotifications().isEmpty(); i++) {
            SystemClock.sleep(10);
        }
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            System.out.println("== notification: " + shadowOf(n).getContentTitle() + ": " + shadowOf(n).getContentText());
        }

        System.out.println("(the user starts the app again)");
        // Uses the same launch intent again. The stored flag makes the splash wait instead of
        // asking.
        splash = show(launcher);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        list = show(shadowOf(splash).getNextStartedActivity());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("== dialog: " + shadowOf(offer).getTitle() + ": " + shadowOf(offer).getMessage() + " (the user taps Yes)");
        // The printed line calls this Yes; in this dialog it is the negative button.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The list's answer runs in the background, so awaitStarted idles until the list starts
        // the next activity.
        list = show(Phone.awaitStarted(list));
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());

        // Row 1 is built straight from the adapter and clicked, so the click reaches the listener
        // set on the row view.
        System.out.println("(the user taps row 1)");
        ((ListView) list.findViewById(R.id.cat_list_listview)).getAdapter().getView(1, null, null).performClick();
        Activity pager = show(shadowOf(list).getNextStartedActivity());
        // A pager's first open starts the swipe hint.
        Activity hint = show(shadowOf(pager).getNextStartedActivity());
        System.out.println("  (the user ticks it and taps Got it)");
        ((CheckBox) hint.findViewById(R.id.skip)).setChecked(true);
        hint.findViewById(R.id.btn_got_it).performClick();
        // Item 4 is the fifth page, the one the script swipes to last.
        System.out.println("(the user swipes to the last page)");
        ((ViewPager) pager.findViewById(R.id.reviewpager)).setCurrentItem(4);
        System.out.println("== " + pager.getActionBar().getTitle());
    }

    /**
     * Builds the activity from the intent through setup(), then prints its class name, its title
     * and its content.
     */
    static Activity show(Intent intent) {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        // Uses the action-bar title when there is an action bar, since the pager writes its page
        // count there, and otherwise the window title.
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
                + (activity.getActionBar() != null ? activity.getActionBar().getTitle() : activity.getTitle()));
        // android.R.id.content holds the layout the activity set, without the window decor.
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        return activity;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Prints text, list rows and pictures depth first. The order of checks matters: WebView and
     * ListView are ViewGroups too, so they must be matched before the generic branch. TextView
     * also covers buttons and edit fields.
     */
    static void print(View view, String indent) {
        // WebViews are checked before visibility, so a hidden one's picture still prints. Each
        // WebView must have loaded HTML for picture to read.
        if (view instanceof WebView) {
            System.out.println(indent + "picture: " + PagerTest.picture((WebView) view));
            return;
        }
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Each row is built fresh from the adapter, so every row prints, not only those on
                // screen. Each row needs gk_type and total TextViews.
                View row = list.getAdapter().getView(i, null, list);
                System.out.println(indent + "row " + i + ": " + ((TextView) row.findViewById(R.id.gk_type)).getText()
                        + " [" + ((TextView) row.findViewById(R.id.total)).getText() + "]");
            }
        } else if (view instanceof TextView) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
