/*
 * Adds a swipe-to-reveal menu to each row of a ListView by wrapping the caller's adapter, so every
 * row view is a Row. A Row lays the caller's view over a strip of buttons, built from a fresh
 * SwipeMenu each time the row is bound. On a down event, startTouch finds the touched Row and
 * closes any other open row. Then isHorizontalSwipe decides, once per gesture, whether the move is
 * a swipe. From then on, moves slide the Row, and the up or cancel settles it open or shut.
 * openRow remembers the single row left open, so the next touch elsewhere can close it.
 */
package com.cytavio.android.utils.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list whose rows slide to the left under a horizontal swipe and show the buttons the menu
 * creator gives them. A row opens when swiped past half of its menu and closes otherwise; a tap
 * on a button goes to the menu item click listener, and the row closes unless that listener
 * returns true. Vertical moves scroll the list as usual.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * @return true to keep the row open
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;

    /**
     * How far a finger must travel before a move counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * The adapter position under the last down event; it is what the swipe listener receives.
     */
    private int touchPosition = INVALID_POSITION;
    private Row touchRow;
    /**
     * The row left open by the last swipe, or null; at most one open row is tracked.
     */
    private Row openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row view then comes from MenuAdapter.getView, which wraps the given adapter's
        // views.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When a child could take a down event, the event arrives here first, so touch state is
        // recorded here as well as in onTouchEvent.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Read before isHorizontalSwipe, because that call may set swiping on this very
                // move.
                boolean wasSwiping = swiping;
                if (isHorizontalSwipe(event)) {
                    if (!wasSwiping) {
                        // The list itself must not take the gesture for a tap or a long press.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The distance is measured from the down point, not from the last move, so
                    // follow always gets the total swipe. A finger that has moved 40 px left gives
                    // 40.
                    touchRow.follow(downX - event.getX());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // settle starts an animation that only moves the row on a later frame. isOpen
                    // therefore reads the same released position, and both apply the same
                    // half-width rule.
                    touchRow.settle();
                    openRow = touchRow.isOpen() ? touchRow : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchPosition);
                    }
                    // Consuming the up means a swipe never also ends as a click on the row.
                    return true;
                }
                break;
            default:
                break;
        }
        // Taps, long presses and vertical scrolls fall through to ListView.
        return super.onTouchEvent(event);
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        swiping = false;
        // This is INVALID_POSITION when the touch lands outside any row; touchRow is then null and
        // no swipe can start.
        touchPosition = pointToPosition((int) downX, (int) downY);
        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by the first visible one.
        View child = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
        // A child that MenuAdapter did not make is not a Row and cannot swipe.
        touchRow = child instanceof Row ? (Row) child : null;
        // A touch anywhere but the open row closes it, even one that becomes a scroll. A touch on
        // the open row leaves it open, so its buttons can be tapped.
        if (openRow != null && openRow != touchRow) {
            openRow.close();
            openRow = null;
        }
    }

    private boolean isHorizontalSwipe(MotionEvent event) {
        // Once a gesture is a swipe, it stays one until the up, whatever direction the finger then
        // takes.
        if (swiping) {
            return true;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // A swipe needs a row whose menu has some width, and a move past the slop that is more
        // horizontal than vertical, in either direction. A rightward move on a closed row is
        // clamped to 0 by follow; on an open row it slides the row shut.
        if (touchRow != null && touchRow.hasMenu() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            swiping = true;
            // Recording the current offset lets a swipe on an open row continue from where the row
            // sits.
            touchRow.beginSwipe();
            if (onSwipeListener != null) {
                onSwipeListener.onSwipeStart(touchPosition);
            }
        }
        return swiping;
    }

    private void onMenuButtonClick(Row row, int index) {
        // With no listener, the row always closes.
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            row.close();
            // openRow is cleared only when it is this row.
            if (openRow == row) {
                openRow = null;
            }
        }
    }

    /**
     * A row: the adapter's view over the strip of menu buttons, moved left to uncover them.
     */
    private class Row extends FrameLayout {
        private final LinearLayout menuView;
        private View content;
        private SwipeMenu menu;
        private int position;
        /**
         * How far left, in pixels, the content sat when the current swipe began.
         */
        private float startOffset;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            // The strip is added first and pinned to the end edge, so the content added later
            // covers it until the content is moved.
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        /**
         * Reuses the content view when the adapter returns the same one. It rebuilds the menu from
         * the creator on every bind, without telling the creator the position.
         */
        void bind(View newContent, int position) {
            this.position = position;
            if (content != newContent) {
                if (content != null) {
                    removeView(content);
                }
                content = newContent;
                addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // A recycled row may have been left open; resetting the offset shows the new item
            // closed.
            content.setTranslationX(0);
            menuView.removeAllViews();
            menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(button(menu.getMenuItems().get(i), i));
            }
        }

        private View button(SwipeMenuItem item, final int index) {
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            // A size of 0 or less keeps the TextView's default text size.
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            // Here this is the Row, so a tap reports the row's position and menu as they are at
            // tap time, even after the row is rebound.
            button.setOnClickListener(v -> onMenuButtonClick(this, index));
            return button;
        }

        boolean hasMenu() {
            return menuWidth() > 0;
        }

        /**
         * The pixel distance the row may slide; three 100-px items give 300.
         */
        private int menuWidth() {
            int width = 0;
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
            return width;
        }

        void beginSwipe() {
            // The translation is negative while the row is open, so its negation is the offset:
            // 300 for a fully open 300-px menu.
            startOffset = -content.getTranslationX();
        }

        /** Moves the row by the distance swiped to the left, within its menu's width. */
        void follow(float distanceLeft) {
            // Examples with a 300-px menu: from closed, distanceLeft 400 gives 300 and -50 gives
            // 0. From open, -100 gives 200.
            float offset = Math.max(0, Math.min(menuWidth(), startOffset + distanceLeft));
            content.setTranslationX(-offset);
        }

        void settle() {
            // Past half the menu width the row snaps open; otherwise it snaps shut, over 150 ms.
            // With a 300-px menu, an offset of 160 opens and 140 closes.
            content.animate().translationX(-content.getTranslationX() > menuWidth() / 2f ? -menuWidth() : 0).setDuration(150).start();
        }

        boolean isOpen() {
            // The test is strictly greater, so exactly 150 px of a 300-px menu counts as closed.
            return -content.getTranslationX() > menuWidth() / 2f;
        }

        void close() {
            // Only animates the content back; clearing openRow is left to the caller.
            content.animate().translationX(0).setDuration(150).start();
        }
    }

    /**
     * Wraps each view of the given adapter in a Row.
     */
    private class MenuAdapter implements ListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter hands out is a Row, so a recycled view is normally one.
            Row row = convertView instanceof Row ? (Row) convertView : new Row(parent.getContext());
            // The row's own content is offered as the convert view, so the wrapped adapter can
            // recycle its view inside the Row. The parent it receives is the Row, not the list.
            // ListView recycles by the wrapped adapter's view types, so the content handed back
            // matches the type requested.
            row.bind(adapter.getView(position, row.content, row), position);
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
