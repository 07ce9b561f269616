/*
 * Binds the audio_subtitles_layout layout, whose LinearLayout root holds two RelativeLayouts,
 * three TextViews and a RecyclerView. The inflate overloads produce a detached tree, optionally
 * add it to a parent, and hand it to bind. bind looks up six views by ID, takes the root as a
 * seventh without a lookup, and passes them all to the private constructor. Any absent ID ends
 * binding with a NullPointerException before an instance exists.
 */
package norvedor.technologies.bewaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import norvedor.technologies.bewaf.R;

public final class AudioSubtitlesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout audioLayout;

  @NonNull
  public final TextView audioText;

  @NonNull
  public final TextView instructionText;

  @NonNull
  public final RecyclerView recyclerViewAudioList;

  /**
   * This is the same object as the private rootView, so getRoot and this field are
   * interchangeable.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RelativeLayout subtitleLayout;

  @NonNull
  public final TextView subtitleText;

  private AudioSubtitlesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout audioLayout, @NonNull TextView audioText,
      @NonNull TextView instructionText, @NonNull RecyclerView recyclerViewAudioList,
      @NonNull LinearLayout rootLayout, @NonNull RelativeLayout subtitleLayout,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.audioLayout = audioLayout;
    this.audioText = audioText;
    this.instructionText = instructionText;
    this.recyclerViewAudioList = recyclerViewAudioList;
    this.rootLayout = rootLayout;
    this.subtitleLayout = subtitleLayout;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioSubtitlesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioSubtitlesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value; a true attachToParent with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.audio_subtitles_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioSubtitlesLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.audioLayout;
      RelativeLayout audioLayout = rootView.findViewById(id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.audioText;
      TextView audioText = rootView.findViewById(id);
      if (audioText == null) {
        break missingId;
      }

      id = R.id.instructionText;
      TextView instructionText = rootView.findViewById(id);
      if (instructionText == null) {
        break missingId;
      }

      id = R.id.recyclerViewAudioList;
      RecyclerView recyclerViewAudioList = rootView.findViewById(id);
      if (recyclerViewAudioList == null) {
        break missingId;
      }

      // Cast from the argument instead of found by ID, so it cannot take the missing-ID branch. A
      // root that is not a LinearLayout throws ClassCastException here, after four lookups have
      // already run.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.subtitleLayout;
      RelativeLayout subtitleLayout = rootView.findViewById(id);
      if (subtitleLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      // The rootView and rootLayout arguments are the same view cast the same way, so this cast
      // cannot fail once the one above has succeeded.
      return new AudioSubtitlesLayoutBinding((LinearLayout) rootView, audioLayout, audioText,
          instructionText, recyclerViewAudioList, rootLayout, subtitleLayout, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from the last value stored in id. For example, a missing subtitleText gives
    // "norvedor.technologies.bewaf:id/subtitleText".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
