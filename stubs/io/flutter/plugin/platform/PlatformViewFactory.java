/* Stand-in for Flutter's PlatformViewFactory: makes a platform view for a view id and creation arguments. */
package io.flutter.plugin.platform;

import android.content.Context;

public abstract class PlatformViewFactory {
    public abstract PlatformView create(Context context, int viewId, Object args);
}
