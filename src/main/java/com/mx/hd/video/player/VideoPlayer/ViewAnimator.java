/*
 * Collects ObjectAnimators for whichever view is current, and andAnimate switches that target.
 * start or end then plays all of them together in one AnimatorSet. Two lists share each added
 * animator: mAnimators holds every animator for the final set, and mViewAnimators holds only the
 * current view's, which limits duration to that view. Property calls must come before duration,
 * because duration only changes animators already added. waitForSize lets a caller build the
 * animation only once the view has been laid out.
 */
package com.mx.hd.video.player.VideoPlayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes animations of one or more views in a chain, then plays them all together. For
 * example putOn(a).animate().alpha(0).duration(200).andAnimate(b).alpha(0).end(listener) fades a
 * and b at once; b keeps the default duration.
 */
public class ViewAnimator {

    private View mView;
    // Every animator of the run, and those of the current view, which duration() applies to.
    private List<Animator> mAnimators = new ArrayList<>();
    /**
     * Replaced with a new list by andAnimate, while mAnimators keeps growing.
     */
    private List<Animator> mViewAnimators = new ArrayList<>();

    private ViewAnimator(View view) {
        mView = view;
    }

    public static ViewAnimator putOn(View view) {
        return new ViewAnimator(view);
    }

    /**
     * Calls back at once when the view has a size, otherwise after the first layout that gives
     * it one.
     */
    public void waitForSize(final Listeners.Size listener) {
        // Both sides must be positive. A view with a width but a height of zero still waits for a
        // layout.
        if (mView.getWidth() > 0 && mView.getHeight() > 0) {
            listener.onSize(this);
            return;
        }
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mView.getWidth() > 0 && mView.getHeight() > 0) {
                    // The listener removes itself before calling back, so onSize runs only once
                    // even though layouts keep happening.
                    mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    listener.onSize(ViewAnimator.this);
                }
            }
        });
    }

    /**
     * Does nothing and returns this; it only lets the chain read as putOn(v).animate().
     */
    public ViewAnimator animate() {
        return this;
    }

    public ViewAnimator translationY(float... values) {
        return add(ObjectAnimator.ofFloat(mView, View.TRANSLATION_Y, values));
    }

    public ViewAnimator alpha(float... values) {
        return add(ObjectAnimator.ofFloat(mView, View.ALPHA, values));
    }

    /**
     * Example: alpha, then duration(200), then translationY leaves the translation at the default
     * duration, because it was added after the call.
     */
    public ViewAnimator duration(long duration) {
        for (Animator animator : mViewAnimators) {
            animator.setDuration(duration);
        }
        return this;
    }

    public ViewAnimator andAnimate(View view) {
        // The earlier view's animators stay in mAnimators and still play. Only the set that
        // duration applies to starts over.
        mView = view;
        mViewAnimators = new ArrayList<>();
        return this;
    }

    /**
     * The callback runs once, when the whole set starts.
     */
    public void start(final Listeners.Start listener) {
        play(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }
        });
    }

    /**
     * The callback runs when the set ends, which is after its longest animator finishes.
     */
    public void end(final Listeners.End listener) {
        play(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onEnd();
            }
        });
    }

    private void play(Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Each call builds a new set from the same list, so calling start or end again plays every
        // collected animator again.
        set.playTogether(mAnimators);
        set.addListener(listener);
        set.start();
    }

    private ViewAnimator add(Animator animator) {
        mAnimators.add(animator);
        mViewAnimators.add(animator);
        return this;
    }

    public static class Listeners {

        public interface Size {
            void onSize(ViewAnimator animator);
        }

        public interface Start {
            void onStart();
        }

        public interface End {
            void onEnd();
        }
    }
}
