/*
 * Binds the appcloselayout layout: a RelativeLayout root with a Button, an ImageView, a TextView
 * and a RelativeLayout with the ID tollbar. The inflate overloads create the tree and pass it to
 * bind. bind looks up the four views in order and either returns a holder with final fields or
 * throws a NullPointerException for the first absent ID.
 */
package norvedor.technologies.bewaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import norvedor.technologies.bewaf.R;

public final class AppcloselayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button exit;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout tollbar;

  private AppcloselayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button exit,
      @NonNull ImageView imageView, @NonNull TextView text, @NonNull RelativeLayout tollbar) {
    this.rootView = rootView;
    this.exit = exit;
    this.imageView = imageView;
    this.text = text;
    this.tollbar = tollbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppcloselayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppcloselayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root as inflate's return value. When attachToParent is true, the
    // root is then added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.appcloselayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppcloselayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    missingId: {
      // A view of the wrong class under an ID fails the implicit cast with ClassCastException
      // rather than producing the missing-ID message.
      id = R.id.exit;
      Button exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tollbar;
      RelativeLayout tollbar = rootView.findViewById(id);
      if (tollbar == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root that is not a RelativeLayout throws
      // ClassCastException only after all four views were found.
      return new AppcloselayoutBinding((RelativeLayout) rootView, exit, imageView, text, tollbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // "norvedor.technologies.bewaf:id/tollbar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
