/*
 * Handles each start intent on the IntentService worker thread. It reads a URL, a name, an
 * extension and an expected byte size from the extras, builds a notification that opens
 * DownloadManagerOwn, then streams the file into the external Download folder, resuming a partial
 * file with a Range header. During the read loop it posts progress as a local "message_progress"
 * broadcast carrying a Download object and as notification 1. A set DownloadManagerOwn.pauseFlag
 * stops the loop without finishing; otherwise notification 1 is replaced by one that opens
 * CompleteDownloadActivity.
 */
package norvedor.technologies.bewaf.Movies.Download;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import norvedor.technologies.bewaf.Movies.Download.Models.Download;
import norvedor.technologies.bewaf.R;

public class DownloadService extends IntentService {
    /**
     * Both fields are set in onHandleIntent before downloadFile runs, and its helpers reuse them
     * to update the same notification.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public DownloadService() {
        super("Download Service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String videoUrl = intent.getStringExtra("videoUrl");
        String movieName = intent.getStringExtra("movieName");
        String ext = intent.getStringExtra("ext");
        // fileSize is the expected total in bytes as decimal text; it is parsed again for every
        // attempt.
        String fileSize = intent.getStringExtra("fileSize");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from API 26; repeating the call for an existing id does not create a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel("channel-id", "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The builder is kept in a field so progress and failure updates keep this title and tap
        // action and change only the text and bar.
        notificationBuilder = new NotificationCompat.Builder(this, "channel-id")
                .setSmallIcon(R.mipmap.ic_launcher) //set icon for notification
                .setContentTitle(movieName) //set title of notification
                .setContentText("Downloading File")//this is notification message
                .setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setAutoCancel(true); // true for auto dismiss, when on click notification

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        Intent notificationIntent = new Intent(this, DownloadManagerOwn.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("notificationValue", true);

        stackBuilder.addNextIntent(notificationIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT means a pending intent already held for the same
        // target gets these extras.
        PendingIntent pi = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        notificationBuilder.setContentIntent(pi);

        // Without a fileSize extra nothing is downloaded and no notification is posted. A
        // non-numeric value throws NumberFormatException, which none of the IOException handlers
        // catch.
        if (fileSize != null) {
            try {

                downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));

            } catch (IOException e) {
                // Each further attempt runs only if the first exception's message equals videoUrl,
                // ignoring case. There are up to ten more attempts; a failure that is not retried,
                // or the last one, replaces the progress notice with a failed one.
                try {
                    // Every deeper level tests the same first exception e, not the newest one.
                    // Once this check passes, each later check passes too, so a failing URL is
                    // tried up to eleven times in all.
                    if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                        downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                    } else {
                        onDownloadFailed();
                    }
                } catch (IOException io) {
                    try {
                        if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                            downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                        }
                    } catch (IOException io2) {
                        try {
                            if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                            }
                        } catch (IOException io3) {
                            try {
                                if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                    downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                }
                            } catch (IOException io4) {
                                try {
                                    if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                        downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                    }
                                } catch (IOException io5) {
                                    try {
                                        if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                            downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                        }
                                    } catch (IOException io6) {
                                        try {
                                            if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                                downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                            }
                                        } catch (IOException io7) {
                                            try {
                                                if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                                    downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                                }
                                            } catch (IOException io8) {
                                                try {
                                                    if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                                        downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                                    }
                                                } catch (IOException io9) {
                                                    try {
                                                        if (videoUrl.equalsIgnoreCase(e.getMessage())) {
                                                            downloadFile(videoUrl, movieName, ext, Long.parseLong(fileSize));
                                                        }
                                                    } catch (IOException io10) {
                                                        // Only after the eleventh failure is the stack trace
                                                        // printed and the progress notice turned into a
                                                        // failed one.
                                                        io10.printStackTrace();
                                                        onDownloadFailed();
                                                    }

                                                }


                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }


            }
        }

    }

    /**
     * Only delegates. IntentService's own onStart queues the intent for onHandleIntent, so
     * dropping the super call would stop every download.
     */
    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Throws IOException for connection, HTTP, read or write failures and for a name that leaves
     * the Download folder. A NullPointerException is printed and swallowed, so the caller shows no
     * failure.
     */
    private void downloadFile(String fileURL, String name, String ext, long fileSize) throws IOException {

        long downloadedSize = 0;

        try {

            URL url = new URL(fileURL);

            URLConnection urlConnection = url.openConnection();

            urlConnection.setUseCaches(false);

            // 300000 ms is five minutes, both for connecting and for waiting on each read.
            urlConnection.setConnectTimeout(300000);
            urlConnection.setReadTimeout(300000);

            File file = Environment.getExternalStorageDirectory();

            // The Download folder is not created here. If it is missing, createNewFile throws
            // IOException.
            final File downloadDir = new File(file, "/Download/");

            // ext is appended as-is, so "Movie" with ".mp4" gives Download/Movie.mp4, and an ext
            // without a dot runs straight into the name.
            final File filePath = new File(downloadDir, name + ext);

            // Canonical paths resolve "..", so a name such as "../x" lands outside Download and is
            // rejected. That message is not the URL, so no retry follows and the failed notice is
            // shown.
            if (!filePath.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator))
                throw new IOException("File name outside of download folder: " + name + ext);

            // On resume, a 2,000-byte partial file sends "Range: bytes=2000-" and counts progress
            // from 2,000.
            if (filePath.exists()) {

                downloadedSize = filePath.length();
                urlConnection.setRequestProperty("Range", "bytes=" + filePath.length() + "-");

            } else
                filePath.createNewFile();

            // The Range header has to be set before connect, because the request is sent here.
            urlConnection.connect();

            // A server that ignores the range answers 200 with the whole file, which then replaces
            // the partial one.
            if (downloadedSize > 0 && urlConnection instanceof HttpURLConnection
                    && ((HttpURLConnection) urlConnection).getResponseCode() == HttpURLConnection.HTTP_OK)
                downloadedSize = 0;

            byte[] buffer = new byte[1024];

            // For HTTP error codes, HttpURLConnection throws IOException here instead of returning
            // a stream.
            InputStream inputStream = urlConnection.getInputStream();

            OutputStream outputStream;

            // After a 206 partial reply, the bytes are appended after the existing ones; otherwise
            // the file is truncated and written from the start.
            if (downloadedSize > 0)
                outputStream = new FileOutputStream(filePath, true);
            else
                outputStream = new FileOutputStream(filePath);

            int count;

            // total starts at the resumed length, so the progress figures include bytes from
            // earlier attempts.
            long total = downloadedSize;
            // Counts whole seconds; an update is sent once elapsed time passes
            // notificationInterval × 1000 ms.
            int notificationInterval = 1;

            long startTime = System.currentTimeMillis();

            // One Download object is filled and broadcast again on each update rather than created
            // per chunk.
            Download download = new Download();

            while ((count = inputStream.read(buffer)) != -1) {

                total += count;

                long currentTime;

                try {

                    outputStream.write(buffer, 0, count);

                    // With total 52,428,800 and fileSize 104,857,600 this gives 50. A fileSize of
                    // 0 throws ArithmeticException, which is not caught here.
                    int progress = (int) (total * 100 / fileSize);

                    currentTime = System.currentTimeMillis() - startTime;

                    // Sizes are in MB, so 104,857,600 bytes becomes 100.0.
                    download.setTotalFileSize(fileSize / (1024.0f * 1024));
                    download.setCurrentFileSize((float) total / (1024 * 1024));
                    download.setProgress(progress);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }

                // At 1,200 ms an update is sent and the mark moves to 2,000 ms. The mark advances
                // one second per read, so after a stall the following reads each send an update
                // until it catches up with the clock.
                if (currentTime > notificationInterval * 1000) {

                    sendNotification(download);

                    notificationInterval++;
                }

                // pauseFlag is a static field checked after every chunk. The size check stops the
                // loop once more bytes than expected have arrived, after they are already written.
                if (DownloadManagerOwn.pauseFlag || total > fileSize)
                    break;
            }

            // A pause leaves the last progress notice in place. Ending by the size check still
            // counts as complete.
            if (!DownloadManagerOwn.pauseFlag)
                onDownloadComplete(name);

            outputStream.flush();
            outputStream.close();
            inputStream.close();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The broadcast goes out first, then the notification; sizes are cut to whole MB, so 52.7
     * shows as 52.
     */
    private void sendNotification(Download download) {
        sendIntent(download);
        notificationBuilder.setProgress(100, download.getProgress(), false);
        notificationBuilder.setContentText(
                String.format("Downloading (%d/%d) MB", (int) download.getCurrentFileSize(), (int) download.getTotalFileSize()));
        notificationManager.notify(1, notificationBuilder.build());
    }

    private void sendIntent(Download download) {
        Intent intent = new Intent("message_progress");
        intent.putExtra("download", download);
        // Local broadcasts reach only receivers registered in this app's process for
        // "message_progress".
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }

    private void onDownloadComplete(String name) {
        // Only the progress is set, to 100; the sizes keep whatever defaults Download gives them.
        Download download = new Download();
        download.setProgress(100);
        sendIntent(download);
        notificationManager.cancel(1);
        completeNotification(name, this);
    }

    /**
     * The failed notice replaces the progress one; its tap opens DownloadManagerOwn, where resume
     * starts the download again.
     */
    private void onDownloadFailed() {
        // A max of 0 with a value of 0 removes the bar from the reused builder, and the same id 1
        // replaces the progress notice.
        notificationBuilder.setProgress(0, 0, false).setContentText("Download Failed");
        notificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Uses the manager from the given context and reuses id 1, so completion takes the place of
     * the cancelled progress notice.
     */
    private void completeNotification(String name, Context applicationContext) {

        NotificationManager notificationManagers = (NotificationManager) applicationContext.getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel notificationChannel = new NotificationChannel("channel-id", "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);

            if (notificationManagers != null) {
                notificationManagers.createNotificationChannel(notificationChannel);
            }

        }

        // A new builder is used, so the completion notice keeps none of the progress bar or text.
        NotificationCompat.Builder completeBuilder = new NotificationCompat.Builder(applicationContext, "channel-id")
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(name)
                .setContentText("Download Complete")
                .setVibrate(new long[]{100, 250})
                .setLights(Color.YELLOW, 500, 5000)
                .setAutoCancel(true)
                .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary));

        TaskStackBuilder stackBuilders = TaskStackBuilder.create(applicationContext);
        Intent notificationIntents = new Intent(this, CompleteDownloadActivity.class);
        notificationIntents.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntents.putExtra("notificationValue", true);

        stackBuilders.addNextIntent(notificationIntents);

        PendingIntent pis = stackBuilders.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        completeBuilder.setContentIntent(pis);

        if (notificationManagers != null) {
            notificationManagers.notify(1, completeBuilder.build());
        }
    }

    /**
     * Swiping the app away from recents removes notification 1. The field is still null if no
     * intent has been handled yet.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (notificationManager != null)
            notificationManager.cancel(1);
    }

}
