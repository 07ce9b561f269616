/*
 * A pager adapter that inflates one page per entry when the pager asks for it and removes the page
 * when the pager drops it. The page view itself is the key object, and isViewFromObject compares
 * keys by identity. Regular entries take their title, poster and click action from
 * ShortListAdapter's static helpers, so a banner page looks and opens the same way the grids do.
 * Advertisement entries hide the name and load a native ad asynchronously. Its listener fills the
 * page's ad container on success or sets the placeholder poster on error.
 */
package norvedor.technologies.bewaf.Movies.Movie.Home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import java.util.List;

import norvedor.technologies.bewaf.Adapter.ShortListAdapter;
import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/**
 * Top banner pages: an entry's horizontal poster and name, a tap opening its detail screen with
 * backFlag. An ad-slot entry loads a Facebook native ad into its page instead, and shows the
 * placeholder image when none comes.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final FragmentActivity activity;
    private final List<JustAddedMessages> list;
    private final int backFlag;

    public ViewPagerAdapter(FragmentActivity activity, List<JustAddedMessages> list, int backFlag) {
        this.activity = activity;
        this.list = list;
        this.backFlag = backFlag;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so the pager's key and its view are the
        // same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final JustAddedMessages entry = list.get(position);
        // The page is inflated without being attached, then added to the container explicitly
        // before it is returned.
        View page = LayoutInflater.from(activity).inflate(R.layout.item_view_pager, container, false);
        final ImageView poster = page.findViewById(R.id.posterImage);
        TextView name = page.findViewById(R.id.nameText);
        if (entry.isAdvertisment()) {
            name.setVisibility(View.GONE);
            final FrameLayout adContainer = page.findViewById(R.id.adContainer);
            // Each time the pager instantiates an ad page, a new NativeAd is created, so a page
            // rebuilt after destroyItem loads a fresh ad.
            final NativeAd nativeAd = new NativeAd(activity, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad pages never load a poster, so without this an ad that fails to load would
                    // leave a blank page.
                    poster.setImageResource(R.drawable.banner_hoirzontal_image);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The loaded ad is rendered with default view attributes into the page's own
                    // container.
                    adContainer.addView(NativeAdView.render(activity, nativeAd, new NativeAdViewAttributes()));
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            // loadAd returns at once. The result arrives later through the listener above.
            nativeAd.loadAd();
        } else {
            name.setText(ShortListAdapter.titleOf(entry));
            ShortListAdapter.loadPoster(poster, entry, false);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShortListAdapter.openDetail(activity, entry, backFlag);
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page returned by instantiateItem.
        container.removeView((View) object);
    }
}
