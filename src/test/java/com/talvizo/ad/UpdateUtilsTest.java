/*
 * Checks the update dialog and the APK download of the UpdateUtils singleton against a plain
 * Activity under Robolectric. Dialogs are read back as the latest dialog and pressed through their
 * view ids. opened() reads the activity's next started intent, so each check consumes the intent
 * it looks at. The download test reads the stored download id from the update shared preferences
 * and uses it to find the request in the DownloadManager shadow.
 */
package com.talvizo.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talvizo.ad.util.UpdateUtils;
import com.txzc.txzc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateUtilsTest {
    /**
     * The tests only compare this against intent data and download requests.
     */
    private static final String URL = "http://127.0.0.1:8080/app.apk";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private String opened() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the action and the data joined by a space, or null when nothing was started;
        // getNextStartedActivity removes the intent it returns, so a later call does not see it
        // again.
        return intent == null ? null : intent.getAction() + " " + intent.getData();
    }

    @Test
    public void forcedUpdateShowsOnlyTheSingleButtonAndStaysOpen() {
        // Forced form: R.id.Vo is hidden and R.id.xz is the only button; pressing it opens the
        // URL, while the dialog stays up and cannot be cancelled.
        UpdateUtils.getInstance().showUpdate(activity, "修复已知问题", URL, true);
        Dialog dialog = shown();
        assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.uz)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.Vo).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.xz).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog, R.id.xz);
        assertEquals(Intent.ACTION_VIEW + " " + URL, opened());
        assertTrue(dialog.isShowing());

        // An empty URL still gives a dialog, but pressing xz starts nothing.
        UpdateUtils.getInstance().showUpdate(activity, "修复已知问题", "", true);
        click(shown(), R.id.xz);
        assertNull("an empty url opens nothing", opened());
    }

    @Test
    public void optionalUpdateOpensTheUrlOrJustCloses() {
        // The form with a title fills R.id.wz. R.id.oz closes the dialog and opens the URL; in the
        // second dialog R.id.iz only closes it.
        UpdateUtils.getInstance().showUpdate(activity, "发现新版本 1.2", "修复已知问题", URL, false);
        Dialog dialog = shown();
        assertEquals("发现新版本 1.2", ((TextView) dialog.findViewById(R.id.wz)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.Vo).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.xz).getVisibility());
        click(dialog, R.id.oz);
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW + " " + URL, opened());

        UpdateUtils.getInstance().showUpdate(activity, "修复已知问题", URL, false);
        dialog = shown();
        click(dialog, R.id.iz);
        assertFalse(dialog.isShowing());
        assertNull(opened());
    }

    @Test
    public void downloadGoesToAppApkAndReplacesThePreviousOne() {
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        UpdateUtils.getInstance().downLoadApk(activity, URL);
        // 0 when no id has been stored.
        long first = activity.getSharedPreferences("update", Context.MODE_PRIVATE).getLong("downloadId", 0L);
        ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(first));
        assertEquals(URL, request.getUri().toString());
        assertEquals(new File(activity.getExternalFilesDir(null), "app.apk").getPath(), request.getDestination().getPath());

        // A second download under the same preference key gets a new id; the first request is
        // removed, leaving exactly one.
        UpdateUtils.getInstance().downLoadApk(activity, URL);
        long second = activity.getSharedPreferences("update", Context.MODE_PRIVATE).getLong("downloadId", 0L);
        assertTrue(second != first);
        assertNull(downloads.getRequest(first));
        assertEquals(1, downloads.getRequestCount());
    }
}
