package norvedor.technologies.bewaf.Movies.Download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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
     * Reads the size from the link's HEAD answer in the background, then starts the download.
     */
    private void readFileAndStart(String link) {
        statusText.setText("Checking file...");
        new FileSize().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link);
    }

    /**
     * Gives the file's size in bytes as a decimal string, or null when the server answers an
     * error, sends no length or can't be reached.
     */
    @SuppressLint("StaticFieldLeak")
    private class FileSize extends AsyncTask<String, Void, String> {
        private String link;

        @Override
        protected String doInBackground(String... links) {
            link = links[0];
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                long length = connection.getResponseCode() < 400 ? connection.getContentLengthLong() : -1;
                connection.disconnect();
                if (length > 0)
                    return String.valueOf(length);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String fileSize) {
            // DownloadService needs a nonzero size for its progress.
            if (fileSize == null) {
                statusText.setText("This server is not reachable, try another");
                return;
            }
            DownloadManagerOwn.startDownload(InnerDownloadActivity.this, link, movieName, extension(link), fileSize);
            startActivity(new Intent(InnerDownloadActivity.this, DownloadManagerOwn.class));
            finish();
        }
    }

    /**
     * The extension with its dot from the link's last path segment, e.g. ".mkv" for
     * "/files/movie.mkv"; ".mp4" when that segment has none.
     */
    private static String extension(String link) {
        String name = Uri.parse(link).getPath();
        int dot = name.lastIndexOf('.');
        return dot > name.lastIndexOf('/') && dot < name.length() - 1 ? name.substring(dot) : ".mp4";
    }
}
