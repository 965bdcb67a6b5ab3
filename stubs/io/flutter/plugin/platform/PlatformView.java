/* Stand-in for Flutter's PlatformView: an Android view that the engine embeds in the Dart UI. */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
