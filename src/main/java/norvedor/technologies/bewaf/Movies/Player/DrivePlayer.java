package norvedor.technologies.bewaf.Movies.Player;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import norvedor.technologies.bewaf.R;

/**
 * Plays a video whose extra "url" is a web (Drive) page, shown full screen in a WebView that keeps
 * every link inside it. Back follows VideoPlayer's rule for "flag".
 */
public class DrivePlayer extends AppCompatActivity {
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_drive_player);
        flag = getIntent().getIntExtra("flag", 0);
        WebView webView = findViewById(R.id.driveWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient makes the page's own links load here instead of in a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null)
            webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (!VideoPlayer.backToHome(this, flag == 1))
            super.onBackPressed();
    }
}
