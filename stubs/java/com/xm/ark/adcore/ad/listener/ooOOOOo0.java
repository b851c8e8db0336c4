// Stand-in for the ad SDK's ad listener (not served).
package com.xm.ark.adcore.ad.listener;

public class ooOOOOo0 {

    public void onAdLoaded() {
    }

    public void onAdFailed(String message) {
    }

    public void onAdShowed() {
    }
}
