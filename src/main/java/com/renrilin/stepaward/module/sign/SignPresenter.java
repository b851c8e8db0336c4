/*
 * Sign-server client: construction starts the sign-info load, and setSignReminder flips the
 * reminder. Both run on BasePresenter's shared thread and answer through SignView. Each request is
 * one HTTP call whose query ends with the encoded device id, and the reply is read whole as JSON.
 */
package com.renrilin.stepaward.module.sign;

import android.content.Context;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.renrilin.stepaward.business.net.bean.sign.SignResponseData;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import unnamed.BasePresenter;
import unnamed.DeviceUtils;
import unnamed.StatEventReporter;

/**
 * Talks to the sign server, whose address is the string resource sign_server_url.
 */
public class SignPresenter extends BasePresenter {

    private final SignView view;

    public SignPresenter(Context context, SignView view) {
        super(context);
        this.view = view;
        // The load starts during construction, so the view must accept callbacks from this point
        // on.
        loadSignInfo();
    }

    /**
     * The day's first load signs the device in and carries that day's reward; a later load has
     * none, and the reward flags are cleared.
     */
    private void loadSignInfo() {
        execute(() -> {
            JSONObject info = request("GET", "/sign/info?");
            // A missing or mistyped field throws JSONException; execute logs it, and no later
            // callback of this load fires.
            view.onSignInfoLoaded(new SignResponseData(info.getInt("signCount"),
                    info.getBoolean("receiveCoupon"), info.getBoolean("signReminderStatus")));
            JSONObject reward = info.optJSONObject("reward");
            if (reward != null) {
                view.onRewardReceived(new SignDialogRewardResData(reward.getInt("signDay"), reward.getInt("coin")));
            } else {
                view.onFlagCleared();
            }
        });
    }

    /** Switches the reminder from its current state. */
    public void setSignReminder(boolean current) {
        // For example, current true sends open=false. The view receives the status the server
        // returns, not the one requested.
        execute(() -> view.onNoticeSwitchChanged(
                request("POST", "/sign/reminder?open=" + !current + "&").getBoolean("signReminderStatus")));
    }

    public void reportExtra(String extraParam) {
        // Runs on the calling thread, not on the executor.
        StatEventReporter.report("sign_page_extra", extraParam);
    }

    private JSONObject request(String method, String path) throws Exception {
        String deviceId = URLEncoder.encode(DeviceUtils.INSTANCE.getDeviceId(mContext), "UTF-8");
        // Each path ends in ? or & so the deviceId pair joins it; for example, /sign/info? becomes
        // base/sign/info?deviceId=id.
        URL url = new URL(mContext.getString(R.string.sign_server_url) + path + "deviceId=" + deviceId);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        // getInputStream throws on an error status, and the calling task's execute logs it. The
        // stream closes before disconnect runs.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }
}
