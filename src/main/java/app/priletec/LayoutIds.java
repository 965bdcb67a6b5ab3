/*
 * Fixed layout resource ids; createAdView inflates nativeAdLayout.
 */
package app.priletec;

/**
 * 布局资源 id
 */
public final class LayoutIds {
    public static final int placeholderLayout = 2131427378;
    public static final int nativeAdLayout = 2131427704;
}
