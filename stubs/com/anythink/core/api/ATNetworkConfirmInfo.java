/* Stand-in for the ad SDK: what a download confirmation is about. */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
