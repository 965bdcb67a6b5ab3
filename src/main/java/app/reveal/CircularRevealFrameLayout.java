/*
 * A FrameLayout that implements CircularRevealWidget. draw and isOpaque defer to FrameLayout,
 * while the cache, reveal info, scrim color and overlay methods each execute throw null.
 */
package app.reveal;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A FrameLayout subclass that implements {@link CircularRevealWidget}; its reveal methods throw.
 */
public class CircularRevealFrameLayout extends FrameLayout implements CircularRevealWidget {
    /**
     * Passes a null Context to FrameLayout. Being protected, it can be called only from subclasses
     * or this package.
     */
    protected CircularRevealFrameLayout() {
        super(null);
    }


    @Override
    public void buildCircularRevealCache() {
        // throw null raises NullPointerException, so the listener from createRevealListener fails
        // at animation start with this view.
        throw null;
    }

    @Override
    public void destroyCircularRevealCache() {
        throw null;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void draw(@NonNull Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public boolean isOpaque() {
        return super.isOpaque();
    }



    @Nullable
    @Override
    public CircularRevealWidget.RevealInfo getRevealInfo() {
        // Because this throws, createCircularRevealAnimator on Lollipop and above fails with this
        // view before its own null check.
        throw null;
    }

    @Override
    public void setRevealInfo(@Nullable CircularRevealWidget.RevealInfo revealInfo) {
        throw null;
    }


    @Override
    public void setCircularRevealScrimColor(@ColorInt int color) {
        throw null;
    }

    @Override
    public int getCircularRevealScrimColor() {
        throw null;
    }


    @Nullable
    public Drawable getCircularRevealOverlayDrawable() {
        throw null;
    }

    @Override
    public void setCircularRevealOverlayDrawable(@Nullable Drawable drawable) {
        throw null;
    }
}
