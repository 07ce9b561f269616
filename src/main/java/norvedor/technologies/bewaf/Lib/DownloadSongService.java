/*
 * Runs as an IntentService, so each start intent is handled on a worker thread, one at a time.
 * getDownloadService packs the url, folder and file name as extras; onHandleIntent reads them
 * back, creates the folder, opens an HTTP connection and copies the response body into the file.
 */
package norvedor.technologies.bewaf.Lib;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file in the background into external storage, under the given folder, e.g. the
 * other app's apk into "DownloadManager/".
 */
public class DownloadSongService extends IntentService {

    public DownloadSongService() {
        super("DownloadSongService");
    }

    /**
     * The extra keys must stay the same as those read in onHandleIntent.
     */
    public static Intent getDownloadService(Context context, String url, String dir, String fileName) {
        return new Intent(context, DownloadSongService.class)
                .putExtra("url", url)
                .putExtra("dir", dir)
                .putExtra("fileName", fileName);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // dir is taken relative to the external storage root.
        File folder = new File(Environment.getExternalStorageDirectory(), intent.getStringExtra("dir"));
        folder.mkdirs();
        File file = new File(folder, intent.getStringExtra("fileName"));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            // try-with-resources closes both streams even when the copy fails. A FileOutputStream
            // opened this way overwrites any existing file of the same name.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of stream, and the last chunk can be shorter than 8192
                // bytes, which is why only count bytes are written.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            // Any failure is only logged, and bytes already written stay in the file.
            e.printStackTrace();
        } finally {
            // This runs on success and on failure, so the connection is released either way.
            if (conn != null) conn.disconnect();
        }
    }
}
