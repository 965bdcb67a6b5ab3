/* Stand-in for the ad SDK: how a splash ad was dismissed. */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
