/*
 * Wraps a GestureDetector that sees every touch reaching the RecyclerView. Tap and fling callbacks
 * find the child view under the touch point, look up its adapter position and call one of the
 * three listener methods. Because interception always returns false, RecyclerView keeps handling
 * scrolling and the rows' own clicks.
 */
package norvedor.technologies.bewaf.Lib;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and horizontal flings on a RecyclerView's rows, with the row under the finger and
 * its adapter position. It only watches the touches, so the list still scrolls.
 */
public class MyTouchListener implements RecyclerView.OnItemTouchListener {
    /**
     * Built once in the constructor and fed every event by onInterceptTouchEvent.
     */
    private final GestureDetector gestureDetector;

    public interface OnTouchActionListener {
        void onClick(View view, int position);

        void onRightSwipe(View view, int position);

        void onLeftSwipe(View view, int position);
    }

    public MyTouchListener(Context context, final RecyclerView recyclerView, final OnTouchActionListener listener) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // This is null when the tap lands between rows or below the last one, and then no
                // callback fires.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) return false;
                // getChildAdapterPosition can return RecyclerView.NO_POSITION for a row being
                // removed, so listeners should check for it.
                listener.onClick(child, recyclerView.getChildAdapterPosition(child));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // e1 is the down event of the fling and can be null, in which case there is no
                // start point to measure from.
                if (e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                // The row is taken at the fling's start point, not where it ended.
                View child = recyclerView.findChildViewUnder(e1.getX(), e1.getY());
                // A mostly vertical fling is a scroll, not a swipe.
                if (child == null || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) return false;
                // The same NO_POSITION case as for taps can reach the swipe callbacks.
                int position = recyclerView.getChildAdapterPosition(child);
                if (dx > 0) {
                    listener.onRightSwipe(child, position);
                } else {
                    listener.onLeftSwipe(child, position);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The detector's return value is ignored; it only triggers the callbacks.
        gestureDetector.onTouchEvent(e);
        // Returning false never takes the gesture away, so onTouchEvent below is not called.
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
