/*
 * Shows a list of slide views on a pager, with a row of dots over its bottom centre, and can step
 * to the next slide every duration milliseconds, wrapping from the last slide to the first. The
 * constructor builds the pager and the dots and adds one page listener. That listener keeps the
 * dots and shownPosition current and makes the custom animation's four calls around each change.
 * The auto cycle is a single Runnable on a main-thread Handler: each start re-posts it, so a
 * touch, an attach or a new duration restarts the wait, and detaching cancels it while cycling
 * stays set. Page views are found again through the position stored as each view's tag.
 */
package com.dallevex.MPMhikesPresentation.utils.slider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.MPMhikesPresentation.utils.slider.Animations.BaseAnimationInterface;
import com.dallevex.MPMhikesPresentation.utils.slider.Indicators.PagerIndicator;
import com.dallevex.MPMhikesPresentation.utils.slider.SliderTypes.BaseSliderView;
import com.dallevex.MPMhikesPresentation.utils.slider.Tricks.ViewPagerEx;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * An image slider: its slides (BaseSliderView) on a pager, a row of dots under them, a change
 * of slide every duration once the auto cycle is started (the last slide is followed by the
 * first), and a custom animation told of each change. isTouch tells whether the user has touched
 * the slider since setTouched(false), so that a change of slide by hand can be told from one by
 * the cycle.
 */
public class SliderLayout extends RelativeLayout {

    /** How the slides move from one to the next: Default is the pager's plain slide. */
    public enum Transformer {
        /**
         * The only value; setPresetTransformer clears the pager's transformer whatever value it is
         * given.
         */
        Default
    }

    private final ViewPagerEx pager;
    private final PagerIndicator indicator;
    /**
     * The adapter's data: pager position i shows sliders.get(i), so any change here must be
     * followed by notifyDataSetChanged.
     */
    private final List<BaseSliderView> sliders = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the pending step.
     */
    private final Runnable next = this::moveNextPosition;
    private final SliderAdapter adapter = new SliderAdapter();
    private BaseAnimationInterface customAnimation;
    private long duration = 4000;
    /**
     * Set by startAutoCycle and cleared only by stopAutoCycle; it survives a detach, so
     * onAttachedToWindow can resume the cycle.
     */
    private boolean cycling;
    private boolean touched;
    /**
     * The page last reported as selected; it becomes the leaving page at the next selection.
     */
    private int shownPosition;
    /**
     * -1 while no animated change is pending; otherwise the page that left, kept until the scroll
     * settles.
     */
    private int leftPosition = -1;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPagerEx(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(adapter);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new PagerIndicator(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dots are added after the pager, so they are drawn over its bottom centre.
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.show(sliders.size(), position);
                if (customAnimation != null) {
                    // Going from page 2 to page 3, the view tagged 2 is prepared to leave, the
                    // view tagged 3 to appear, and leftPosition becomes 2.
                    customAnimation.onPrepareCurrentItemLeaveScreen(viewAt(shownPosition));
                    customAnimation.onPrepareNextItemShowInScreen(viewAt(position));
                    leftPosition = shownPosition;
                }
                shownPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the scroll has settled after an animated change, the change is finished;
                // resetting to -1 makes a later idle state with no new selection do nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE && leftPosition >= 0) {
                    if (customAnimation != null) {
                        customAnimation.onCurrentItemDisappeared(viewAt(leftPosition));
                        customAnimation.onNextItemAppeared(viewAt(shownPosition));
                    }
                    leftPosition = -1;
                }
            }
        });
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        sliders.add(slider);
        adapter.notifyDataSetChanged();
        indicator.show(sliders.size(), pager.getCurrentItem());
    }

    public void removeAllSliders() {
        sliders.clear();
        adapter.notifyDataSetChanged();
        // Back to 0, so the next animated change looks up its leaving view at page 0.
        indicator.show(0, 0);
        shownPosition = 0;
    }

    public BaseSliderView getCurrentSlider() {
        // Null when there are no slides; otherwise the slide at the pager's current item.
        return sliders.isEmpty() ? null : sliders.get(pager.getCurrentItem());
    }

    public void setCurrentPosition(int position) {
        // Positions out of range are ignored; with 5 slides, 5 does nothing.
        if (position >= 0 && position < sliders.size()) {
            pager.setCurrentItem(position, true);
        }
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        // Any value other than Visible hides the dots but keeps their space (INVISIBLE, not GONE).
        indicator.setVisibility(visibility == PagerIndicator.IndicatorVisibility.Visible ? VISIBLE : INVISIBLE);
    }

    public PagerIndicator getPagerIndicator() {
        return indicator;
    }

    public void setPresetTransformer(Transformer transformer) {
        pager.setPageTransformer(false, null);
    }

    public void setCustomAnimation(BaseAnimationInterface animation) {
        customAnimation = animation;
    }

    /** The time each slide stays while the auto cycle runs, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        // A running cycle is restarted, so the new duration applies to the very next step.
        if (cycling) {
            startAutoCycle();
        }
    }

    /** The time a change of slide takes, in milliseconds (with the interpolator, or the pager's). */
    public void setSliderTransformDuration(final int period, Interpolator interpolator) {
        try {
            // Swaps ViewPager's private scroller for one that uses period; if the field is missing
            // or can't be set, the exception is caught and the pager keeps its own speed.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            scroller.set(pager, new Scroller(getContext(), interpolator) {
                @Override
                public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
                    // Every scroll lasts period milliseconds, whatever distance it covers and
                    // whatever time the pager asked for.
                    super.startScroll(startX, startY, dx, dy, period);
                }
            });
        } catch (ReflectiveOperationException e) {
            // the pager keeps its own speed
        }
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void startAutoCycle() {
        cycling = true;
        // Cancels any pending step first, so only one step is ever queued and repeated starts
        // don't speed the cycle up.
        handler.removeCallbacks(next);
        handler.postDelayed(next, duration);
    }

    public void stopAutoCycle() {
        cycling = false;
        handler.removeCallbacks(next);
    }

    private void moveNextPosition() {
        if (!sliders.isEmpty()) {
            // Wraps around: with 3 slides, from item 2 the next is (2+1)%3 = 0. With no slides
            // nothing moves, but the step is still re-posted.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % sliders.size(), true);
        }
        // Re-posted only while cycling, so stopAutoCycle ends the chain.
        if (cycling) {
            handler.postDelayed(next, duration);
        }
    }

    public boolean isTouch() {
        return touched;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the first finger down counts; touched then stays true until setTouched(false), and
        // a running cycle restarts so the touched slide stays a full duration.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = true;
            if (cycling) {
                startAutoCycle();
            }
        }
        // The default decision is returned, so the pager and slides still get the events.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        // No step runs while detached; cycling is kept so onAttachedToWindow can restart it.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startAutoCycle();
        }
    }

    private View viewAt(int position) {
        // Only the pages the pager currently holds are its children, so a page far from the
        // current one isn't found.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getTag() instanceof Integer && (Integer) child.getTag() == position) {
                return child;
            }
        }
        // An unattached blank view stands in when no child matches, so the animation calls never
        // receive null.
        return new View(getContext());
    }

    private class SliderAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return sliders.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes the pager drop and rebuild every page on each notifyDataSetChanged, so the
            // tags stay equal to the positions in sliders after removals.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = sliders.get(position).getView();
            // The position tag is what viewAt searches for.
            view.setTag(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself, so identity is the test.
            return view == object;
        }
    }
}
