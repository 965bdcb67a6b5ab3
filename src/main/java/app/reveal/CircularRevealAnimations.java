package app.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.NonNull;

/**
 * A set of methods for creating animators for whenever a {@link CircularRevealWidget} is being
 * revealed or concealed with a circular animation.
 *
 * <p>The current implementation incorporates <a
 * href="https://developer.android.com/reference/android/view/ViewAnimationUtils#createCircularReveal(android.view.View, int, int,
 * float, float)">ViewAnimationUtils.createCircularReveal</a> for apps running on {@link
 * Build.VERSION_CODES#LOLLIPOP} or above.
 */
public final class CircularRevealAnimations {

    /**
     * Returns an {@link Animator} that reveals or conceals a {@link CircularRevealWidget} with a
     * circular reveal animation.
     *
     * @see ViewAnimationUtils#createCircularReveal(android.view.View, int, int, float, float)
     */
    @NonNull
    public static Animator createCircularRevealAnimator(@NonNull CircularRevealWidget revealWidget,
                                                        float centerX, float centerY, float endRadius) {
        // The property animator moves the widget's RevealInfo toward the target center and radius.
        // It is built on every API level, so the widget's own reveal state is updated even where
        // no platform reveal exists.
        Animator revealAnimator =
                ObjectAnimator.ofObject(
                        revealWidget,
                        CircularRevealWidget.CircularRevealProperty.CIRCULAR_REVEAL,
                        CircularRevealWidget.CircularRevealEvaluator.EVALUATOR,
                        new CircularRevealWidget.RevealInfo(centerX, centerY, endRadius));

        // On Lollipop and above the platform reveal also clips the view. Both animators run in one
        // set, so they start and end together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CircularRevealWidget.RevealInfo revealInfo = revealWidget.getRevealInfo();
            // The platform animator needs a start radius, taken from the widget's current
            // RevealInfo, so one must be set beforehand.
            if (revealInfo == null) {
                throw new IllegalStateException("Caller must set a non-null RevealInfo before calling this.");
            }
            float startRadius = revealInfo.radius;
            // The center is truncated to int here (10.7 becomes 10), while the property animator
            // keeps the float values.
            Animator circularRevealAnimator =
                    ViewAnimationUtils.createCircularReveal(
                            (View) revealWidget, (int) centerX, (int) centerY, startRadius, endRadius);
            AnimatorSet set = new AnimatorSet();
            set.playTogether(revealAnimator, circularRevealAnimator);
            return set;
        }
        return revealAnimator;
    }

    /**
     * Returns an {@link Animator.AnimatorListener} that needs to be attached to the {@link Animator} returned
     * from {@link #createCircularRevealAnimator(CircularRevealWidget, float, float, float)}
     */
    @NonNull
    public static Animator.AnimatorListener createRevealListener(
            @NonNull final CircularRevealWidget widget) {
        // Builds the reveal cache when the animation starts and destroys it when it ends; attach
        // it to the returned animator so the cache exists only while the animation runs.
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                widget.destroyCircularRevealCache();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                widget.buildCircularRevealCache();
            }
        };
    }
}
