// Stand-in for the StoriesProgressView library: a bar per story, filling over its duration.
package jp.shts.android.storiesprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class StoriesProgressView extends LinearLayout implements Runnable {

    /**
     * The real library's listener also declares onPrev for going back, but this stub's listener
     * has only onNext and onComplete.
     */
    public interface StoriesListener {
        void onNext();
        void onComplete();
    }

    private StoriesListener listener;
    private long duration;
    private int current;

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStoriesCount(int count) {
        for (int i = 0; i < count; i++) {
            addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal),
                    new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setStoryDuration(long duration) {
        this.duration = duration;
    }

    public void setStoriesListener(StoriesListener listener) {
        this.listener = listener;
    }

    public void startStories() {
        postDelayed(this, duration / 100);
    }

    public void skip() {
        removeCallbacks(this);
        ((ProgressBar) getChildAt(current)).setProgress(100);
        if (++current < getChildCount()) {
            listener.onNext();
            startStories();
        } else {
            listener.onComplete();
        }
    }

    public void destroy() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        ProgressBar bar = (ProgressBar) getChildAt(current);
        bar.incrementProgressBy(1);
        if (bar.getProgress() < 100) {
            startStories();
        } else {
            skip();
        }
    }
}
