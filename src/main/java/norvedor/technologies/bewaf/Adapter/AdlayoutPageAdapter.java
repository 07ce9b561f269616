/*
 * Feeds a ViewPager with one inflated ImageView per entry. instantiateItem builds the page,
 * attaches it to the container and returns the view itself as the page key, so isViewFromObject
 * can compare by identity and destroyItem can remove that same view. A tap hands the entry's link
 * to whatever activity handles ACTION_VIEW for it.
 */
package norvedor.technologies.bewaf.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import norvedor.technologies.bewaf.Movies.Movie.JustAdded.JustAddedMessages;
import norvedor.technologies.bewaf.R;

/** Own-ad pages: each shows its imageUrl, and a tap opens its advertismentUrl. */
public class AdlayoutPageAdapter extends PagerAdapter {

    private final Context context;
    private final List<JustAddedMessages> list;

    public AdlayoutPageAdapter(Context context, List<JustAddedMessages> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem, which calls list.get without a check,
        // is never reached.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final JustAddedMessages ad = list.get(position);
        ImageView image = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_adlayout_page, container, false);
        // With a null drive url the drive-first branch of loadPoster is skipped, so only imageUrl
        // is tried; an unset imageUrl leaves the horizontal banner placeholder.
        ShortListAdapter.loadPoster(image, ad.getImageUrl(), null, R.drawable.banner_hoirzontal_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing handler or a failed parse only prints the stack trace, and the tap
                // then does nothing.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAdvertismentUrl())));
                } catch (ActivityNotFoundException | NullPointerException e) {
                    e.printStackTrace();
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }
}
