// Stand-in for the ad SDK's AdWorker (not served): a load fetches nothing and reports on the main
// thread's next turn, and the ad shown is a plain placeholder view in the banner container.
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.xm.ark.adcore.ad.listener.ooOOOOo0;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.common.ad.SceneAdRequest;

public class AdWorker {
    private final AdWorkerParams params;
    private final ooOOOOo0 listener;
    private TextView adView;

    /**
     * Context and request are ignored here, while the SDK uses them to load an ad.
     */
    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, ooOOOOo0 listener) {
        this.params = params;
        this.listener = listener;
    }

    /** Loads the ad; the listener hears of it on the main thread. */
    public AdWorker o0o0OoOO() {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
        return this;
    }

    /** Shows the loaded ad in the banner container. */
    public void oo0OO00o(Activity activity) {
        adView = new TextView(activity);
        adView.setText("广告");
        adView.setGravity(Gravity.CENTER);
        adView.setTextColor(Color.WHITE);
        adView.setBackgroundColor(Color.parseColor("#607D8B"));
        adView.setMinHeight(PxUtils.dip2px(80));
        params.getBannerContainer().addView(adView);
        listener.onAdShowed();
    }

    /** Destroys the ad and takes it off the screen. */
    public void o0oo000O() {
        if (adView != null) {
            params.getBannerContainer().removeView(adView);
            adView = null;
        }
    }
}
