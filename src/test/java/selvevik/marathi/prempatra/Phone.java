package selvevik.marathi.prempatra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;

import standin.ServiceStandIn;

/** The host's part of a phone: storage permission, network and the unpacked pictures. */
public class Phone {

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static ServiceStandIn server;

    /** The phone online, its requests for the app's addresses going to the stand-in server. */
    static void serve() {
        try {
            if (server == null) {
                server = new ServiceStandIn(new File("stubs/server"));
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        online(true);
    }

    /** What the first start leaves on external storage: the unzipped category folders. */
    static void unpackPictures() {
        for (int c = 1; c <= 8; c++) {
            new Decompress("src/main/assets/Files/cat" + c + ".zip",
                    Environment.getExternalStorageDirectory() + "/prempatre_selvevik1/").unzip();
        }
    }

    /** Idles the main looper while background tasks run, until the activity starts another (the host's permission request aside). */
    static Intent awaitStarted(Activity activity) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                return started;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing started");
    }
}
