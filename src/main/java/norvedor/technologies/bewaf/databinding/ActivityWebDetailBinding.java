/*
 * Wraps the activity_web_detail layout so callers reach its views through typed final fields
 * instead of repeated findViewById calls. Either inflate overload creates the view tree and hands
 * it to bind, or a caller passes an already inflated tree to bind directly. bind resolves each ID
 * and then calls the private constructor, which only stores the references. A missing view stops
 * binding with a NullPointerException naming the absent ID, and a root that is not a
 * CoordinatorLayout fails with a ClassCastException. Once built, every field points into one tree,
 * whose top is returned by getRoot.
 */
package norvedor.technologies.bewaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import norvedor.technologies.bewaf.Movies.Movie.JustAdded.InfiniteViewPager;
import norvedor.technologies.bewaf.R;

/**
 * Instances cannot change: each field is final and set once. The constructor is private, so bind
 * is the only place in this class that creates one.
 */
public final class ActivityWebDetailBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot; firstRootLayout refers to the
   * same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView BlurImageView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RelativeLayout bannerContainer;

  @NonNull
  public final RelativeLayout bannerContainerLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RelativeLayout crossButton;

  @NonNull
  public final ImageView crossImage;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final RecyclerView episodeList;

  @NonNull
  public final TextView episodeNameText;

  @NonNull
  public final TextView episodeTxt;

  @NonNull
  public final TextView extraText;

  /**
   * Not found by ID: bind assigns the root itself here, so this field and getRoot return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout firstRootLayout;

  @NonNull
  public final TextView homeText;

  @NonNull
  public final ImageView likeblue;

  @NonNull
  public final ImageView likegrey;

  /**
   * likelayou and likelayout are separate IDs, and bind requires both, so removing either from the
   * layout makes binding fail.
   */
  @NonNull
  public final RelativeLayout likelayou;

  @NonNull
  public final RelativeLayout likelayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RelativeLayout loadingBarLayout;

  @NonNull
  public final ProgressBar movieNameProgresBar;

  @NonNull
  public final TextView movieNameText;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RelativeLayout ownBannerLayout;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final RelativeLayout playerServerLayout;

  @NonNull
  public final TextView recemenderListText;

  @NonNull
  public final RecyclerView recommenderList;

  @NonNull
  public final SwipeRefreshLayout refreshPage;

  @NonNull
  public final ImageView saveblue;

  @NonNull
  public final ImageView savegrey;

  @NonNull
  public final RelativeLayout savelayou;

  @NonNull
  public final RelativeLayout scrollUpImage;

  @NonNull
  public final RecyclerView seasonList;

  @NonNull
  public final TextView seasonNameText;

  @NonNull
  public final TextView seasonTxt;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final RelativeLayout trailerButton;

  /**
   * Typed as InfiniteViewPager from the app's own package, so the view under viewPager in the
   * layout must be that class or a subclass, or the implicit cast in bind throws.
   */
  @NonNull
  public final InfiniteViewPager viewPager;

  /**
   * Receives views that bind has already checked for null, in the same order as the fields. Adding
   * a view means adding a field, a parameter, an assignment here and a lookup in bind, with the
   * argument order in bind's call kept aligned. Many parameters share a type, so a swapped pair
   * would still compile and silently bind the wrong views.
   */
  private ActivityWebDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView BlurImageView, @NonNull AdView adView, @NonNull AppBarLayout appBarLayout,
      @NonNull RelativeLayout bannerContainer, @NonNull RelativeLayout bannerContainerLayout,
      @NonNull LinearLayout bottomLayout, @NonNull Button button1, @NonNull Button button2,
      @NonNull LinearLayout buttonLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull RelativeLayout crossButton, @NonNull ImageView crossImage,
      @NonNull ImageView downloadIcon, @NonNull LinearLayout downloadLayout,
      @NonNull RecyclerView episodeList, @NonNull TextView episodeNameText,
      @NonNull TextView episodeTxt, @NonNull TextView extraText,
      @NonNull CoordinatorLayout firstRootLayout, @NonNull TextView homeText,
      @NonNull ImageView likeblue, @NonNull ImageView likegrey, @NonNull RelativeLayout likelayou,
      @NonNull RelativeLayout likelayout, @NonNull ProgressBar loadingBar,
      @NonNull RelativeLayout loadingBarLayout, @NonNull ProgressBar movieNameProgresBar,
      @NonNull TextView movieNameText, @NonNull NestedScrollView nestedScrollView,
      @NonNull RelativeLayout ownBannerLayout, @NonNull RelativeLayout playLayout,
      @NonNull RelativeLayout playerServerLayout, @NonNull TextView recemenderListText,
      @NonNull RecyclerView recommenderList, @NonNull SwipeRefreshLayout refreshPage,
      @NonNull ImageView saveblue, @NonNull ImageView savegrey, @NonNull RelativeLayout savelayou,
      @NonNull RelativeLayout scrollUpImage, @NonNull RecyclerView seasonList,
      @NonNull TextView seasonNameText, @NonNull TextView seasonTxt, @NonNull ImageView shareButton,
      @NonNull LinearLayout shareLayout, @NonNull RelativeLayout titleLayout,
      @NonNull RelativeLayout trailerButton, @NonNull InfiniteViewPager viewPager) {
    this.rootView = rootView;
    this.BlurImageView = BlurImageView;
    this.adView = adView;
    this.appBarLayout = appBarLayout;
    this.bannerContainer = bannerContainer;
    this.bannerContainerLayout = bannerContainerLayout;
    this.bottomLayout = bottomLayout;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonLayout = buttonLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.crossButton = crossButton;
    this.crossImage = crossImage;
    this.downloadIcon = downloadIcon;
    this.downloadLayout = downloadLayout;
    this.episodeList = episodeList;
    this.episodeNameText = episodeNameText;
    this.episodeTxt = episodeTxt;
    this.extraText = extraText;
    this.firstRootLayout = firstRootLayout;
    this.homeText = homeText;
    this.likeblue = likeblue;
    this.likegrey = likegrey;
    this.likelayou = likelayou;
    this.likelayout = likelayout;
    this.loadingBar = loadingBar;
    this.loadingBarLayout = loadingBarLayout;
    this.movieNameProgresBar = movieNameProgresBar;
    this.movieNameText = movieNameText;
    this.nestedScrollView = nestedScrollView;
    this.ownBannerLayout = ownBannerLayout;
    this.playLayout = playLayout;
    this.playerServerLayout = playerServerLayout;
    this.recemenderListText = recemenderListText;
    this.recommenderList = recommenderList;
    this.refreshPage = refreshPage;
    this.saveblue = saveblue;
    this.savegrey = savegrey;
    this.savelayou = savelayou;
    this.scrollUpImage = scrollUpImage;
    this.seasonList = seasonList;
    this.seasonNameText = seasonNameText;
    this.seasonTxt = seasonTxt;
    this.shareButton = shareButton;
    this.shareLayout = shareLayout;
    this.titleLayout = titleLayout;
    this.trailerButton = trailerButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With a parent given, inflate still builds
    // LayoutParams from that parent, and it returns the new root rather than the parent; bind
    // needs the root because it casts its argument to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_web_detail, parent, false);
    // A true flag with a null parent throws a NullPointerException on addView before any view is
    // bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a lookup fails, the root stays attached to parent while
    // the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityWebDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing ID is reported.
    int id;
    // Any break skips the return and falls through to the error path, with id still holding the ID
    // that failed. For example, if bannerContainer is absent, id equals R.id.banner_container and
    // none of the later lookups run.
    missingId: {
      id = R.id.BlurImageView;
      // findViewById searches the root and all its descendants. The assignment casts the result to
      // the declared type, so a view of another class under this ID throws ClassCastException
      // instead of reaching the missing-ID error.
      ImageView BlurImageView = rootView.findViewById(id);
      if (BlurImageView == null) {
        break missingId;
      }

      id = R.id.adView;
      AdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // IDs with underscores are bound to camelCase fields: banner_container becomes
      // bannerContainer, and title_layout below becomes titleLayout.
      id = R.id.banner_container;
      RelativeLayout bannerContainer = rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.banner_container_layout;
      RelativeLayout bannerContainerLayout = rootView.findViewById(id);
      if (bannerContainerLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.crossButton;
      RelativeLayout crossButton = rootView.findViewById(id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.crossImage;
      ImageView crossImage = rootView.findViewById(id);
      if (crossImage == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = rootView.findViewById(id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.episodeList;
      RecyclerView episodeList = rootView.findViewById(id);
      if (episodeList == null) {
        break missingId;
      }

      id = R.id.episodeNameText;
      TextView episodeNameText = rootView.findViewById(id);
      if (episodeNameText == null) {
        break missingId;
      }

      id = R.id.episodeTxt;
      TextView episodeTxt = rootView.findViewById(id);
      if (episodeTxt == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = rootView.findViewById(id);
      if (extraText == null) {
        break missingId;
      }

      // The root is used directly, with no lookup and no break, so it never triggers the
      // missing-ID path. A root of any other class throws ClassCastException here, after the
      // lookups above have already succeeded.
      CoordinatorLayout firstRootLayout = (CoordinatorLayout) rootView;

      id = R.id.homeText;
      TextView homeText = rootView.findViewById(id);
      if (homeText == null) {
        break missingId;
      }

      id = R.id.likeblue;
      ImageView likeblue = rootView.findViewById(id);
      if (likeblue == null) {
        break missingId;
      }

      id = R.id.likegrey;
      ImageView likegrey = rootView.findViewById(id);
      if (likegrey == null) {
        break missingId;
      }

      id = R.id.likelayou;
      RelativeLayout likelayou = rootView.findViewById(id);
      if (likelayou == null) {
        break missingId;
      }

      id = R.id.likelayout;
      RelativeLayout likelayout = rootView.findViewById(id);
      if (likelayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.loadingBarLayout;
      RelativeLayout loadingBarLayout = rootView.findViewById(id);
      if (loadingBarLayout == null) {
        break missingId;
      }

      id = R.id.movieNameProgresBar;
      ProgressBar movieNameProgresBar = rootView.findViewById(id);
      if (movieNameProgresBar == null) {
        break missingId;
      }

      id = R.id.movieNameText;
      TextView movieNameText = rootView.findViewById(id);
      if (movieNameText == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.ownBannerLayout;
      RelativeLayout ownBannerLayout = rootView.findViewById(id);
      if (ownBannerLayout == null) {
        break missingId;
      }

      id = R.id.playLayout;
      RelativeLayout playLayout = rootView.findViewById(id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.playerServerLayout;
      RelativeLayout playerServerLayout = rootView.findViewById(id);
      if (playerServerLayout == null) {
        break missingId;
      }

      id = R.id.recemenderListText;
      TextView recemenderListText = rootView.findViewById(id);
      if (recemenderListText == null) {
        break missingId;
      }

      id = R.id.recommenderList;
      RecyclerView recommenderList = rootView.findViewById(id);
      if (recommenderList == null) {
        break missingId;
      }

      id = R.id.refreshPage;
      SwipeRefreshLayout refreshPage = rootView.findViewById(id);
      if (refreshPage == null) {
        break missingId;
      }

      id = R.id.saveblue;
      ImageView saveblue = rootView.findViewById(id);
      if (saveblue == null) {
        break missingId;
      }

      id = R.id.savegrey;
      ImageView savegrey = rootView.findViewById(id);
      if (savegrey == null) {
        break missingId;
      }

      id = R.id.savelayou;
      RelativeLayout savelayou = rootView.findViewById(id);
      if (savelayou == null) {
        break missingId;
      }

      id = R.id.scrollUpImage;
      RelativeLayout scrollUpImage = rootView.findViewById(id);
      if (scrollUpImage == null) {
        break missingId;
      }

      id = R.id.seasonList;
      RecyclerView seasonList = rootView.findViewById(id);
      if (seasonList == null) {
        break missingId;
      }

      id = R.id.seasonNameText;
      TextView seasonNameText = rootView.findViewById(id);
      if (seasonNameText == null) {
        break missingId;
      }

      id = R.id.seasonTxt;
      TextView seasonTxt = rootView.findViewById(id);
      if (seasonTxt == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      LinearLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      // The search uses R.id.title_layout, so renaming that ID in the layout breaks binding here
      // even though the field keeps the name titleLayout.
      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.trailerButton;
      RelativeLayout trailerButton = rootView.findViewById(id);
      if (trailerButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup, so reaching the return below means every view above was found.
      InfiniteViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast repeats the one already applied to firstRootLayout, so it cannot fail at this
      // point, and both arguments end up as the same object.
      return new ActivityWebDetailBinding((CoordinatorLayout) rootView, BlurImageView, adView,
          appBarLayout, bannerContainer, bannerContainerLayout, bottomLayout, button1, button2,
          buttonLayout, collapsingToolbarLayout, crossButton, crossImage, downloadIcon,
          downloadLayout, episodeList, episodeNameText, episodeTxt, extraText, firstRootLayout,
          homeText, likeblue, likegrey, likelayou, likelayout, loadingBar, loadingBarLayout,
          movieNameProgresBar, movieNameText, nestedScrollView, ownBannerLayout, playLayout,
          playerServerLayout, recemenderListText, recommenderList, refreshPage, saveblue, savegrey,
          savelayou, scrollUpImage, seasonList, seasonNameText, seasonTxt, shareButton, shareLayout,
          titleLayout, trailerButton, viewPager);
    }
    // getResourceName returns "package:type/entry", for example
    // "norvedor.technologies.bewaf:id/adView" when the adView lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an absent
    // view; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
