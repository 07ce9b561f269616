package norvedor.technologies.bewaf.Movies.Player;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import norvedor.technologies.bewaf.R;

/**
 * Plays the trailer full screen with no ads. Extra "url" is a YouTube video id, as Youtube's
 * "url" is.
 */
public class TrailerPlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trailer_player);
        url = getIntent().getStringExtra("url");
        YouTubePlayerView youTubePlayerView = findViewById(R.id.trailerVideo);
        youTubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // As in Youtube: a restored player keeps its own state, a fresh one cues and plays the id.
        if (!wasRestored && url != null) {
            youTubePlayer.cueVideo(url);
            youTubePlayer.setFullscreen(true);
            youTubePlayer.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        Toast.makeText(this, "Trailer can't be played", Toast.LENGTH_SHORT).show();
    }
}
