package norvedor.technologies.bewaf.Movies.Extra;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import norvedor.technologies.bewaf.Adapter.MixList;
import norvedor.technologies.bewaf.SplashActivity;
import norvedor.technologies.bewaf.databinding.AppcloselayoutBinding;

/**
 * Shown instead of the home screen while the remote config has the app closed. Shows the close
 * text and image from SplashActivity.mixList when they are set; exit closes the app.
 */
public class AppCloseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppcloselayoutBinding binding = AppcloselayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // mixList is null when the config came from Firebase, which sends no close text or image.
        MixList mixList = SplashActivity.mixList;
        if (mixList != null) {
            if (isSet(mixList.getAppCloseText())) {
                binding.text.setText(mixList.getAppCloseText());
            }
            if (isSet(mixList.getAppCloseImageUrl())) {
                Picasso.get().load(mixList.getAppCloseImageUrl()).into(binding.imageView);
            }
        }
        binding.exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
    }

    // The config marks an unset value as "FALSE" or leaves it empty.
    private static boolean isSet(String value) {
        return value != null && !value.isEmpty() && !value.equalsIgnoreCase("false");
    }
}
