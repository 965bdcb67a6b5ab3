/* Stand-in for the ad SDK: the callback of its shake and slide views. */
package com.anythink.core.api;

public interface ATShakeViewListener {
    void onDismiss();
}
