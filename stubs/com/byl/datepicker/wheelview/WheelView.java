// Stand-in for the date picker library's WheelView: a small vertical wheel picker. It draws the
// adapter's items around the current one, is dragged or flung by touch, snaps to the nearest item
// and tells its OnWheelScrollListeners when scrolling starts and finishes.
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.byl.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {

    private static final int FRAME_DELAY_MS = 16;
    private static final int SNAP_DURATION_MS = 200;

    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemHeight;

    /** Pixels the items are moved from their resting place; positive means moved down. */
    private int scrollOffset;
    private boolean scrolling;
    private boolean dragging;
    private boolean snapping;
    private float lastTouchY;
    private int lastScrollerY;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int touchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable animationStep = new Runnable() {
        @Override
        public void run() {
            stepAnimation();
        }
    };

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(Math.max(1f, textSize / 16f));
        itemHeight = Math.max(1, Math.round(textSize * 2.2f));
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        setCurrentItem(currentItem);
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves straight to the item; out-of-range indexes wrap on a cyclic wheel and are clamped otherwise. */
    public void setCurrentItem(int index) {
        boolean wasScrolling = scrolling;
        stopAnimation();
        // On a non-cyclic wheel an out-of-range index is clamped to the nearest end here, and with
        // no items the index is kept as given, whereas the library's WheelView ignores the call in
        // both cases.
        currentItem = normalize(index);
        scrollOffset = 0;
        invalidate();
        if (wasScrolling) {
            finishScrolling();
        }
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int normalize(int index) {
        int count = itemsCount();
        if (count == 0) {
            return index;
        }
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    /** Moves the items by dy pixels, changing the current item when they pass whole items. Returns false at an end. */
    private boolean scrollBy(int dy) {
        int count = itemsCount();
        if (count == 0) {
            return false;
        }
        scrollOffset += dy;
        int shift = scrollOffset / itemHeight;
        int rest = scrollOffset - shift * itemHeight;
        int pos = currentItem - shift;
        boolean free = true;
        if (cyclic) {
            pos = normalize(pos);
        } else if (pos < 0 || (pos == 0 && rest > 0)) {
            pos = 0;
            rest = 0;
            free = false;
        } else if (pos > count - 1 || (pos == count - 1 && rest < 0)) {
            pos = count - 1;
            rest = 0;
            free = false;
        }
        currentItem = pos;
        scrollOffset = rest;
        invalidate();
        return free;
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        scrolling = false;
        snapping = false;
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private void stopAnimation() {
        scroller.forceFinished(true);
        handler.removeCallbacks(animationStep);
    }

    private void fling(int velocityY) {
        snapping = false;
        lastScrollerY = 0;
        scroller.fling(0, 0, 0, velocityY, 0, 0, -1000000, 1000000);
        handler.post(animationStep);
    }

    /** Animates to the nearest whole item, or finishes if already there. */
    private void snap() {
        snapping = true;
        int distance = -scrollOffset;
        if (scrollOffset > itemHeight / 2) {
            distance = itemHeight - scrollOffset;
        } else if (scrollOffset < -itemHeight / 2) {
            distance = -itemHeight - scrollOffset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, distance, SNAP_DURATION_MS);
        handler.post(animationStep);
    }

    private void stepAnimation() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int dy = y - lastScrollerY;
            lastScrollerY = y;
            if (dy != 0 && !scrollBy(dy)) {
                scroller.forceFinished(true);
            }
        }
        if (!scroller.isFinished()) {
            handler.postDelayed(animationStep, FRAME_DELAY_MS);
        } else if (!snapping && scrollOffset != 0) {
            snap();
        } else {
            scrollOffset = 0;
            invalidate();
            finishScrolling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            stopAnimation();
            dragging = false;
            lastTouchY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = event.getY() - lastTouchY;
            if (!dragging && Math.abs(dy) < touchSlop) {
                break;
            }
            if (!dragging) {
                dragging = true;
                startScrolling();
            }
            lastTouchY += (int) dy;
            scrollBy((int) dy);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int velocityY = (int) velocityTracker.getYVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
            if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.abs(velocityY) > minFlingVelocity) {
                fling(velocityY);
            } else if (scrolling) {
                snap();
            }
            dragging = false;
            break;
        default:
            break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrolling) {
            setCurrentItem(currentItem);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textWidth = 0;
        int count = itemsCount();
        if (count > 0) {
            CharSequence first = adapter.getItemText(0);
            CharSequence last = adapter.getItemText(count - 1);
            textWidth = (int) Math.max(first == null ? 0 : textPaint.measureText(first.toString()),
                    last == null ? 0 : textPaint.measureText(last.toString()));
        }
        int width = textWidth + (int) textPaint.getTextSize() * 2 + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = itemsCount();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        float textMiddle = (textPaint.descent() + textPaint.ascent()) / 2f;
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = normalize(index);
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float itemCenter = centerY + i * itemHeight + scrollOffset;
            float distance = Math.abs(itemCenter - centerY) / itemHeight;
            textPaint.setColor(distance < 0.5f ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) Math.max(40f, 255f - distance * 60f));
            canvas.drawText(text.toString(), centerX, itemCenter - textMiddle, textPaint);
        }
    }
}
