package norvedor.technologies.bewaf.Movies.Movie.JustAdded;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager whose page animation can be slowed down. ViewPager keeps its Scroller in the private
 * field "mScroller", so a Scroller that stretches every scroll's duration is put there.
 */
public class InfiniteViewPager extends ViewPager {
    private double scrollFactor = 1;

    public InfiniteViewPager(Context context) {
        super(context);
        setScroller(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller(context);
    }

    /** 3.0 makes each page change take three times as long. */
    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    private void setScroller(Context context) {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, new Scroller(context) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int duration) {
                    super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
