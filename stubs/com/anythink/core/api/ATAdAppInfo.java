/* Stand-in for the ad SDK: the advertised app's details. */
package com.anythink.core.api;

public interface ATAdAppInfo {
    String getPublisher();

    String getAppVersion();

    String getFunctionUrl();

    String getAppPrivacyUrl();

    String getAppPermissonUrl();
}
