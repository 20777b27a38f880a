/*
 * Stand-in for ScratchCardLayout (dev.skymansandy.scratchcardlayout), which no registry here serves:
 * a layout that covers its children with the scratch drawable and clears it, cell by cell of a
 * grid, where the finger moves. It reports the share scratched and, once past THRESHOLD percent,
 * uncovers the whole card and calls onScratchComplete.
 */
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dev.skymansandy.scratchcardlayout.listener.ScratchListener;

import java.util.Arrays;

/**
 * Tracks a 10-by-10 grid of cleared cells. onTouchEvent fills it by sampling the stroke from the
 * last touch point and clearing each sample's 3-by-3 neighbourhood, while dispatchDraw paints the
 * scratch drawable over the children, clipped to each uncleared cell. Progress is reported only
 * when a move clears new cells, and after completion touches are refused until resetScratch is
 * called.
 */
public class ScratchCardLayout extends FrameLayout {

    private static final int GRID = 10;
    private static final int THRESHOLD = 60;

    private final boolean[] cleared = new boolean[GRID * GRID];
    private int clearedCount;
    private float lastX, lastY;
    private boolean scratchEnabled = true, completed;
    private Drawable scratchDrawable;
    private ScratchListener listener;

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setScratchListener(ScratchListener listener) {
        this.listener = listener;
    }

    public void setScratchEnabled(boolean enabled) {
        scratchEnabled = enabled;
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        invalidate();
    }

    public void resetScratch() {
        Arrays.fill(cleared, false);
        clearedCount = 0;
        completed = false;
        invalidate();
    }

    /** The library's Kotlin view cache; this layout keeps none. */
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scratchDrawable == null) {
            return;
        }
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        for (int i = 0; i < cleared.length; i++) {
            if (!cleared[i]) {
                canvas.save();
                canvas.clipRect(getWidth() * (i % GRID) / GRID, getHeight() * (i / GRID) / GRID,
                        getWidth() * (i % GRID + 1) / GRID, getHeight() * (i / GRID + 1) / GRID);
                scratchDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled || completed || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            if (listener != null) {
                listener.onScratchStarted();
            }
        }
        int before = clearedCount;
        // clear every cell along the stroke from the last point, with its neighbours
        float dx = event.getX() - lastX, dy = event.getY() - lastY;
        int steps = 1 + (int) (2 * GRID * Math.max(Math.abs(dx) / getWidth(), Math.abs(dy) / getHeight()));
        for (int s = 0; s <= steps; s++) {
            int col = (int) ((lastX + dx * s / steps) * GRID / getWidth());
            int row = (int) ((lastY + dy * s / steps) * GRID / getHeight());
            for (int r = row - 1; r <= row + 1; r++) {
                for (int c = col - 1; c <= col + 1; c++) {
                    if (r >= 0 && r < GRID && c >= 0 && c < GRID && !cleared[r * GRID + c]) {
                        cleared[r * GRID + c] = true;
                        clearedCount++;
                    }
                }
            }
        }
        lastX = event.getX();
        lastY = event.getY();
        if (clearedCount != before) {
            invalidate();
            int percent = clearedCount * 100 / cleared.length;
            if (listener != null) {
                listener.onScratchProgress(this, percent);
            }
            if (percent >= THRESHOLD) {
                completed = true;
                Arrays.fill(cleared, true);
                if (listener != null) {
                    listener.onScratchComplete();
                }
            }
        }
        return true;
    }
}
