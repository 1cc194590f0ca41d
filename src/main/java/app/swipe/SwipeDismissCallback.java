/*
 * Drag callback that moves a SwipeDismissBehavior's view sideways, fades it, and decides on
 * release whether it is dismissed. tryCaptureView admits a pointer, onViewCaptured records it with
 * the starting left, and the clamp methods keep the view on its row and inside the allowed
 * direction. onViewReleased then chooses a target and posts a settle runnable. behavior.d sets the
 * direction: 0 drags toward the end side, 1 toward the start side, and 2 either way, with sides
 * mirrored in right-to-left layouts.
 */
package app.swipe;

import a6.j1_2;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.tasks.AppContextHolder;

import java.util.WeakHashMap;

import r0.n0_2;

public final class SwipeDismissCallback extends AppContextHolder {
    /**
     * -1 means no pointer is captured. It is reset on release so the next touch can start a fresh
     * drag, and while it holds an id no other pointer can take over.
     */
    public int activePointerId;
    /**
     * Left edge at capture time; every clamp range, fade distance and snap-back target is measured
     * from it.
     */
    public int originalLeft;
    public final SwipeDismissBehavior owner;

    public SwipeDismissCallback(SwipeDismissBehavior owner) {
        this.owner = owner;
        this.activePointerId = -1;
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        this.activePointerId = pointerId;
        this.originalLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if(parent != null) {
            SwipeDismissBehavior behavior = this.owner;
            behavior.c = true;
            // Asking the parent not to intercept keeps later move events with this drag;
            // behavior.c is true only for the length of that call.
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float width = (float)view.getWidth();
        SwipeDismissBehavior behavior = this.owner;
        float startDistance = width * behavior.e;
        float endDistance = ((float)view.getWidth()) * behavior.f;
        float distance = ((float)Math.abs(left - this.originalLeft));
        // Alpha stays 1 up to startDistance, is 0 from endDistance on, and falls linearly in
        // between. For example, with thresholds of 40 and 200 pixels, a 120-pixel drag gives
        // fraction 0.5 and alpha 0.5.
        if(distance <= startDistance) {
            view.setAlpha(1.0f);
            return;
        }
        if(distance >= endDistance) {
            view.setAlpha(0.0f);
            return;
        }
        float fraction = (distance - startDistance) / (endDistance - startDistance);
        view.setAlpha(Math.min(Math.max(0.0f, 1.0f - fraction), 1.0f));
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        this.activePointerId = -1;
        int width = view.getWidth();
        boolean dismiss = false;
        SwipeDismissBehavior behavior = this.owner;
        int targetLeft;
    settle:
        {
            // A fling with the allowed sign goes on to dismiss, and one with the wrong sign snaps
            // back. In left-to-right layouts, 0 needs positive velocity and 1 negative;
            // right-to-left layouts reverse this.
            if(xVelocity != 0.0f) {
                WeakHashMap viewCompatState = n0_2.a;
                boolean rtl = view.getLayoutDirection() == 1;
                int direction = behavior.d;
                // direction 2 accepts a fling either way; 0 and 1 only towards one side, mirrored in RTL
                if(direction != 2 && (direction == 0 ? (rtl ? !(xVelocity < 0.0f) : !(xVelocity > 0.0f))
                        : direction != 1 || (rtl ? !(xVelocity > 0.0f) : !(xVelocity < 0.0f)))) {
                    targetLeft = this.originalLeft;
                    break settle;
                }
            }
            else {
                int dx = view.getLeft() - this.originalLeft;
                // Without a fling, the view must travel at least half its width, rounded: with
                // width 300, a 149-pixel move snaps back and 150 dismisses.
                if(Math.abs(dx) < Math.round(((float)view.getWidth()) * 0.5f)) {
                    targetLeft = this.originalLeft;
                    break settle;
                }
            }
            // A leftward fling always exits to the left; otherwise the side the view already sits
            // on picks the exit, a full width away from originalLeft.
            if(!(xVelocity < 0.0f)) {
                int left = view.getLeft();
                int origin = this.originalLeft;
                if(left >= origin) {
                    targetLeft = origin + width;
                }
                else {
                    targetLeft = this.originalLeft - width;
                }
            }
            else {
                targetLeft = this.originalLeft - width;
            }
            dismiss = true;
        }
        // The settle runnable, carrying the dismiss flag, is posted only when behavior.a.q returns
        // true for the target.
        if(behavior.a.q(targetLeft, view.getTop())) {
            j1_2 settleRunnable = new j1_2(behavior, view, dismiss);
            WeakHashMap viewCompatState = n0_2.a;
            view.postOnAnimation(settleRunnable);
        }
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        int activePointerId = this.activePointerId;
        return (activePointerId == -1 || activePointerId == pointerId) && this.owner.w(view);
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        int max;
        int min;
        WeakHashMap viewCompatState = n0_2.a;
        int rtl = view.getLayoutDirection() == 1 ? 1 : 0;
        SwipeDismissBehavior behavior = this.owner;
        int direction = behavior.d;
        if(direction == 0) {
            if(rtl != 0) {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            }
            else {
                min = this.originalLeft;
                max = view.getWidth() + min;
            }
        }
        else if(direction == 1) {
            if(rtl != 0) {
                min = this.originalLeft;
                max = view.getWidth() + min;
            }
            else {
                min = this.originalLeft - view.getWidth();
                max = this.originalLeft;
            }
        }
        else {
            min = this.originalLeft - view.getWidth();
            max = this.originalLeft + view.getWidth();
        }
        // For direction 0 in a left-to-right layout, a view captured at left 0 with width 300 is
        // held between 0 and 300.
        return Math.min(Math.max(min, left), max);
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }
}
