package norvedor.technologies.bewaf.Movies.Download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import norvedor.technologies.bewaf.R;

/**
 * Offers one button per download link that is set. A choice reads the file's size and extension,
 * starts DownloadService on it and opens DownloadManagerOwn.
 */
public class InnerDownloadActivity extends AppCompatActivity {
    private String movieName, chosenUrl;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_download);
        movieName = getIntent().getStringExtra("movieName");
        TextView title = findViewById(R.id.downloadMovieName);
        title.setText(movieName);
        statusText = findViewById(R.id.downloadStatusText);
        LinearLayout linkLayout = findViewById(R.id.downloadLinkLayout);
        String[] links = {getIntent().getStringExtra("downloadUrlFirst"), getIntent().getStringExtra("downloadUrlSecond")};
        boolean anyLink = false;
        for (int i = 0; i < links.length; i++) {
            final String link = links[i];
            // "FALSE" in any case, like an empty value, means the link is not set.
            if (link == null || link.equals("") || link.equalsIgnoreCase("FALSE"))
                continue;
            anyLink = true;
            Button button = new Button(this);
            button.setText("Download Server " + (i + 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choose(link);
                }
            });
            linkLayout.addView(button);
        }
        statusText.setText(anyLink ? "Choose a server" : "No download link available");
    }

    /**
     * DownloadService writes to external storage, so the permission is asked for first when missing.
     */
    private void choose(String link) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            chosenUrl = link;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            readFileAndStart(link);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && chosenUrl != null)
            readFileAndStart(chosenUrl);
        else
            statusText.setText("Storage permission is needed to download");
    }

    /**
     * Reads size and extension on a background thread, then starts the download on the main thread.
     */
    private void readFileAndStart(final String link) {
        statusText.setText("Checking file...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String fileSize = null, ext = null;
                try {
                    // Some servers answer HEAD without a length; GET then gives it from its headers.
                    HttpURLConnection connection = open(link, "HEAD");
                    long length = contentLength(connection);
                    if (length <= 0) {
                        connection.disconnect();
                        connection = open(link, "GET");
                        length = contentLength(connection);
                    }
                    ext = extension(connection);
                    connection.disconnect();
                    if (length > 0)
                        fileSize = String.valueOf(length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String size = fileSize, extension = ext;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startDownload(link, size, extension);
                    }
                });
            }
        }).start();
    }

    private void startDownload(String link, String fileSize, String ext) {
        // DownloadService needs a nonzero size for its progress.
        if (fileSize == null) {
            statusText.setText("This server is not reachable, try another");
            return;
        }
        DownloadManagerOwn.startDownload(this, link, movieName, ext, fileSize);
        startActivity(new Intent(this, DownloadManagerOwn.class));
        finish();
    }

    private static HttpURLConnection open(String link, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * -1 when the server answers an error or sends no length.
     */
    private static long contentLength(HttpURLConnection connection) throws IOException {
        return connection.getResponseCode() < 400 ? connection.getContentLengthLong() : -1;
    }

    /**
     * The extension with its dot: from the last path segment of the (redirected) URL, else from the
     * Content-Disposition file name, else from the Content-Type; ".mp4" when none tells.
     */
    private static String extension(HttpURLConnection connection) {
        String ext = dotPart(connection.getURL().getPath());
        String disposition = connection.getHeaderField("Content-Disposition");
        if (ext == null && disposition != null && disposition.contains("filename="))
            ext = dotPart(disposition.substring(disposition.indexOf("filename=") + 9).split(";")[0].replace("\"", "").trim());
        if (ext == null) {
            String type = MimeTypeMap.getSingleton().getExtensionFromMimeType(connection.getContentType());
            ext = type != null ? "." + type : ".mp4";
        }
        return ext;
    }

    /**
     * "/files/movie.mp4" gives ".mp4"; a last segment with no dot gives null.
     */
    private static String dotPart(String name) {
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') && dot < name.length() - 1 ? name.substring(dot) : null;
    }
}
