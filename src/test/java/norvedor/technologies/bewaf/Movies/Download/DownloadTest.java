/*
 * Runs the app's downloads under Robolectric, driving DownloadService by hand. To test pausing,
 * its onHandleIntent runs on a separate worker thread; otherwise handleIntent runs it to the end
 * on the test thread. The main test goes from DetailActivity through InnerDownloadActivity to
 * DownloadManagerOwn. It checks progress text and one notice with id 1, pause and resume, and that
 * the file's bytes equal what the backend serves. It then follows the finished notice to
 * CompleteDownloadActivity and VideoPlayer. Other tests cover failed links, a server that ignores
 * Range, removing the task, unreachable links, and the companion app downloaded by
 * DownloadSongService.
 */
package norvedor.technologies.bewaf.Movies.Download;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import norvedor.technologies.bewaf.AppTestBase;
import norvedor.technologies.bewaf.Lib.DownloadSongService;
import norvedor.technologies.bewaf.Movies.Movie.Home.DetailActivity;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;
import norvedor.technologies.bewaf.SplashActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Download jobs: a movie's download with progress, pause, resume and completion, and the other-app download. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestBase {
    /**
     * The Robolectric application, used to build intents and to read the started services and
     * notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fetches the whole body at a link, the reference that a downloaded file's bytes must match.
     */
    private static byte[] served(String link) throws IOException {
        try (InputStream in = new URL(link).openStream()) {
            return in.readAllBytes();
        }
    }

    private static String text(Notification notification) {
        // The notice's body text. If a notice has no text, toString throws and the test fails.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** The intent DownloadManagerOwn starts the service with. */
    private Intent download(String link, String name, String ext, long size) {
        // fileSize travels as a decimal string, which String.valueOf gives from the long size.
        return new Intent(app, DownloadService.class).putExtra("videoUrl", link).putExtra("movieName", name)
                .putExtra("ext", ext).putExtra("fileSize", String.valueOf(size));
    }

    @Test
    public void chosenLinkDownloadsWithProgressPauseResumeAndCompletion() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device's shared storage has its Download folder; Robolectric's starts empty.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").mkdirs());
        // "1" makes the detail screen offer its download button.
        SplashActivity.downloadButtonShowOrNot = "1";
        // The backend serves the file slowly, so the download is still running when pause is
        // clicked.
        backend.setFileRate(100 * 1024);
        DetailActivity detail = openDetail("m01");
        detail.findViewById(R.id.downloadIcon).performClick();
        InnerDownloadActivity inner = next(detail, InnerDownloadActivity.class);
        LinearLayout links = inner.findViewById(R.id.downloadLinkLayout);
        // m01 offers two download links; the first is chosen.
        assertEquals(2, links.getChildCount());
        links.getChildAt(0).performClick();
        DownloadManagerOwn screen = next(inner, DownloadManagerOwn.class);

        // The service runs on its own thread, as an IntentService's worker does.
        Intent start = shadowOf(app).getNextStartedService();
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, start).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(start));
        // Running it on a separate thread leaves the main looper free for waitUntil and for the
        // pause click.
        worker.start();
        TextView progress = screen.findViewById(R.id.downloadProgressText);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        waitUntil(() -> progress.getText().toString().startsWith("Downloading ") && notifications.size() == 1);
        assertEquals("River of Stars", ((TextView) screen.findViewById(R.id.downloadTitle)).getText().toString());
        // The progress notice has id 1, the id checked again after pause and completion.
        Notification running = notifications.getNotification(1);
        assertEquals("River of Stars", running.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(text(running).startsWith("Downloading ("));

        screen.findViewById(R.id.pauseButton).performClick();
        // join waits at most 10 s, and a timeout fails nothing here; a worker that ignored pause
        // would show up in the size check below.
        worker.join(10000);
        File file = new File(Environment.getExternalStorageDirectory(), "Download/River of Stars.mkv");
        long paused = file.length();
        // A pause mid-file leaves between 0 and 200 * 1024 bytes, the size another test gives this
        // file.
        assertTrue(paused > 0 && paused < 200 * 1024);
        assertTrue(text(notifications.getNotification(1)).startsWith("Downloading ("));

        // Lifts the throttle before resuming, so the resumed download finishes quickly.
        backend.setFileRate(0);
        screen.findViewById(R.id.resumeButton).performClick();
        // Resume starts a fresh service intent, which is handled to the end on the test thread.
        Robolectric.buildIntentService(DownloadService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        // The finished file must equal the served file byte for byte, so the resume carried on
        // from the paused length with no gap or repeat.
        assertArrayEquals(served(backend.baseUrl() + "files/river-of-stars.mkv"), Files.readAllBytes(file.toPath()));
        waitUntil(() -> progress.getText().toString().equals("Download Complete"));
        // Completion updates the same notice, so there is still only one.
        assertEquals(1, notifications.size());
        Notification done = notifications.getNotification(1);
        assertEquals("Download Complete", text(done));
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel-id").getImportance());

        // The finished notice's content intent opens CompleteDownloadActivity, which lists the
        // saved file.
        CompleteDownloadActivity complete = Robolectric.buildActivity(CompleteDownloadActivity.class,
                shadowOf(done.contentIntent).getSavedIntent()).setup().get();
        ListView list = complete.findViewById(R.id.completeDownloadList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("River of Stars.mkv", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        Intent play = shadowOf(complete).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), play.getComponent().getClassName());
        // Clicking the entry starts VideoPlayer, handed the file's URI as "url".
        assertEquals(Uri.fromFile(file).toString(), play.getStringExtra("url"));
    }

    @Test
    public void aFailedDownloadSaysSoInItsNotice() throws Exception {
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").mkdirs());
        int closedPort;
        // Binding port 0 gets a free port. The socket closes when the try ends, leaving nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A link gone from the server (every retry fails) and a server that is down.
        for (String link : new String[]{backend.baseUrl() + "gone/lost.mkv", "http://127.0.0.1:" + closedPort + "/lost.mkv"}) {
            // Each link is handled to the end on the test thread, and its notice must say it
            // failed.
            Robolectric.buildIntentService(DownloadService.class, download(link, "Lost", ".mkv", 1000)).create().handleIntent();
            assertEquals("Download Failed", text(shadowOf(manager).getNotification(1)));
            // Clearing the notices lets the next run's notice be read at id 1 again.
            manager.cancelAll();
        }
    }

    @Test
    public void resumeFromAServerThatIgnoresTheRangeKeepsTheFileWhole() throws Exception {
        // The backend's REST reads, as many servers do, answer a Range request with the whole body.
        String link = backend.baseUrl() + "allMovie/m01.json";
        byte[] body = served(link);
        File file = new File(Environment.getExternalStorageDirectory(), "Download/m01.json");
        assertTrue(file.getParentFile().mkdirs());
        // The file starts with the body's first 100 bytes, as after an interrupted download.
        Files.write(file.toPath(), Arrays.copyOf(body, 100));
        Robolectric.buildIntentService(DownloadService.class, download(link, "m01", ".json", body.length)).create().handleIntent();
        // The server answers the resume with the whole body. The file must then equal that body,
        // not the 100 bytes followed by the whole body again.
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void swipingTheAppAwayClearsTheProgressNotice() throws Exception {
        // Before any download has been handled there is nothing to clear.
        Robolectric.buildIntentService(DownloadService.class).create().get().onTaskRemoved(null);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").mkdirs());
        backend.setFileRate(100 * 1024);
        Intent start = download(backend.baseUrl() + "files/river-of-stars.mkv", "River of Stars", ".mkv", 200 * 1024);
        DownloadService service = Robolectric.buildIntentService(DownloadService.class, start).create().get();
        Thread worker = new Thread(() -> service.onHandleIntent(start));
        worker.start();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitUntil(() -> notifications.size() == 1);
        // The static pause flag is set directly to stop the worker.
        DownloadManagerOwn.pauseFlag = true;
        worker.join(10000);
        // It is cleared again, so later tests in the process do not start paused.
        DownloadManagerOwn.pauseFlag = false;
        service.onTaskRemoved(null);
        // Removing the task clears the progress notice.
        assertEquals(0, notifications.size());
    }

    @Test
    public void unsetLinksAreNotOfferedAndAnUnreachableOneStartsNoDownload() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity.downloadButtonShowOrNot = "1";
        // m09's first link points at a path the backend does not serve; m09 has no other link set.
        backend.put("allMovie/m09/downloadUrlOne", "\"" + backend.baseUrl() + "gone/midnight-caller.mkv\"");
        DetailActivity detail = openDetail("m09");
        detail.findViewById(R.id.downloadIcon).performClick();
        InnerDownloadActivity inner = next(detail, InnerDownloadActivity.class);
        LinearLayout links = inner.findViewById(R.id.downloadLinkLayout);
        // Only that set link is offered.
        assertEquals(1, links.getChildCount());
        links.getChildAt(0).performClick();
        TextView status = inner.findViewById(R.id.downloadStatusText);
        waitUntil(() -> status.getText().toString().equals("This server is not reachable, try another"));
        assertNull(shadowOf(app).getNextStartedService());
        // The unreachable link shows the notice and starts neither the service nor another screen.
        assertNull(shadowOf(inner).getNextStartedActivity());
    }

    @Test
    public void otherAppButtonDownloadsTheApk() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PlayerActivity home = next(splash, PlayerActivity.class);
        View apkLayout = home.findViewById(R.id.apkDownloadLayout);
        // The companion-app panel shows once its data has loaded.
        waitUntil(() -> apkLayout.getVisibility() == View.VISIBLE);
        assertEquals("Get our companion app", ((TextView) home.findViewById(R.id.textView)).getText().toString());
        home.findViewById(R.id.downloadButton).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadSongService.class.getName(), start.getComponent().getClassName());
        // The download button starts DownloadSongService, which is handled to the end here. The
        // saved apk must equal the served one.
        Robolectric.buildIntentService(DownloadSongService.class, start).create().handleIntent();
        File apk = new File(Environment.getExternalStorageDirectory(), "DownloadManager/SampleApp.apk");
        assertArrayEquals(served(backend.baseUrl() + "files/app.apk"), Files.readAllBytes(apk.toPath()));
    }
}
