package norvedor.technologies.bewaf.Movies.Player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import norvedor.technologies.bewaf.PlayerActivity;
import norvedor.technologies.bewaf.R;

/**
 * Plays extra "url", a direct video link or a downloaded file's Uri, full screen with the standard
 * media controls, under the title "movieName".
 */
public class VideoPlayer extends AppCompatActivity {
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);
        String url = getIntent().getStringExtra("url");
        flag = getIntent().getIntExtra("flag", 0);
        TextView title = findViewById(R.id.videoTitle);
        title.setText(getIntent().getStringExtra("movieName"));
        VideoView videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    public void onBackPressed() {
        if (!backToHome(this, flag == 1))
            super.onBackPressed();
    }

    /**
     * The Back rule of the players and the notification screens: when toHome is true (a flag of 1),
     * opens PlayerActivity with CLEAR_TOP, which drops the activities above it, finishes activity
     * and answers true. Otherwise it answers false and the caller uses normal back navigation.
     */
    public static boolean backToHome(Activity activity, boolean toHome) {
        if (!toHome)
            return false;
        Intent i = new Intent(activity, PlayerActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
        activity.finish();
        return true;
    }
}
