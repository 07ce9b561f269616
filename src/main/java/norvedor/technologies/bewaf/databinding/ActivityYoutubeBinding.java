/*
 * Binds the activity_youtube layout, a RelativeLayout root that holds a RelativeLayout with the ID
 * parent and a YouTubePlayerView. It follows the same path as the other bindings: inflate creates
 * the tree detached, bind finds both views and builds the holder, and a missing view raises a
 * NullPointerException naming its ID.
 */
package norvedor.technologies.bewaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.youtube.player.YouTubePlayerView;

import norvedor.technologies.bewaf.R;

public final class ActivityYoutubeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final YouTubePlayerView youtubeVideo1;

  private ActivityYoutubeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout parent,
      @NonNull YouTubePlayerView youtubeVideo1) {
    this.rootView = rootView;
    this.parent = parent;
    this.youtubeVideo1 = youtubeVideo1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, which bind casts to
    // RelativeLayout; with true, inflate would return the parent argument instead.
    View root = inflater.inflate(R.layout.activity_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // R.id.parent is a view inside the layout and is unrelated to inflate's parent argument.
      // findViewById also checks the root itself, so it would match the root if the root carried
      // this ID.
      id = R.id.parent;
      RelativeLayout parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      id = R.id.youtubeVideo1;
      YouTubePlayerView youtubeVideo1 = rootView.findViewById(id);
      if (youtubeVideo1 == null) {
        break missingId;
      }

      return new ActivityYoutubeBinding((RelativeLayout) rootView, parent, youtubeVideo1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
