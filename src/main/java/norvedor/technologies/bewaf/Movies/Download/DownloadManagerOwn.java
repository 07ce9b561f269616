package norvedor.technologies.bewaf.Movies.Download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import norvedor.technologies.bewaf.Movies.Download.Models.Download;
import norvedor.technologies.bewaf.Movies.Player.VideoPlayer;
import norvedor.technologies.bewaf.R;

/**
 * Shows the running download's progress and pauses or resumes it. The last download's extras are
 * kept in prefs, so a resume starts DownloadService on the same file, which it then continues with a
 * Range request.
 */
public class DownloadManagerOwn extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read by DownloadService once per chunk: true ends its loop and keeps the partial file.
     */
    public static boolean pauseFlag = false;
    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * True when opened from the progress notification, whose task holds no other screen, so Back
     * goes home.
     */
    private boolean notificationValue;

    private final BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Download download = intent.getParcelableExtra("download");
            if (download == null)
                return;
            progressBar.setProgress(download.getProgress());
            // The completion broadcast carries progress 100 and no sizes.
            if (download.getProgress() >= 100)
                progressText.setText("Download Complete");
            else
                progressText.setText(String.format(Locale.US, "Downloading %d%% (%.1f/%.1f MB)",
                        download.getProgress(), download.getCurrentFileSize(), download.getTotalFileSize()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager);
        notificationValue = getIntent().getBooleanExtra("notificationValue", false);
        TextView title = findViewById(R.id.downloadTitle);
        title.setText(getSharedPreferences("BewafAllValues", MODE_PRIVATE).getString("downloadMovieName", "No download yet"));
        progressBar = findViewById(R.id.downloadProgressBar);
        progressText = findViewById(R.id.downloadProgressText);
        progressText.setText(pauseFlag ? "Paused" : "Waiting for progress...");
        findViewById(R.id.pauseButton).setOnClickListener(this);
        findViewById(R.id.resumeButton).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("message_progress"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pauseButton:
                pauseFlag = true;
                progressText.setText("Paused");
                break;
            case R.id.resumeButton: {
                SharedPreferences prefs = getSharedPreferences("BewafAllValues", MODE_PRIVATE);
                String videoUrl = prefs.getString("downloadVideoUrl", null);
                if (videoUrl != null) {
                    startDownload(this, videoUrl, prefs.getString("downloadMovieName", ""),
                            prefs.getString("downloadExt", ""), prefs.getString("downloadFileSize", null));
                    progressText.setText("Resuming...");
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!VideoPlayer.backToHome(this, notificationValue))
            super.onBackPressed();
    }

    /**
     * Keeps the extras for a later resume, clears pauseFlag and starts DownloadService. fileSize is
     * the file's decimal byte count and ext its extension with the dot.
     */
    static void startDownload(Context context, String videoUrl, String movieName, String ext, String fileSize) {
        context.getSharedPreferences("BewafAllValues", MODE_PRIVATE).edit()
                .putString("downloadVideoUrl", videoUrl)
                .putString("downloadMovieName", movieName)
                .putString("downloadExt", ext)
                .putString("downloadFileSize", fileSize)
                .apply();
        pauseFlag = false;
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("movieName", movieName);
        intent.putExtra("ext", ext);
        intent.putExtra("fileSize", fileSize);
        context.startService(intent);
    }
}
