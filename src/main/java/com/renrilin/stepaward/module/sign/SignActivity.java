/*
 * Sign-in page reached through the /main/SignPage route, with a seven-day check-in strip, a
 * day-count tip, a reminder switch and four ad slots. initView binds the views, draws a
 * placeholder strip and starts the four ad loads. A SignPresenter made by createPresenter sends
 * results back through the SignView callbacks. All of these callbacks except onFlagCleared return
 * early once isDestroy is set, and all of them move their work to the UI thread. signReminderOn
 * mirrors the switch icon and is sent to the presenter on tap, onResume reports extraParam, and
 * onDestroy releases every ad worker.
 */
package com.renrilin.stepaward.module.sign;

import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrilin.stepaward.R;
import com.renrilin.stepaward.base.activity.BaseSimpleActivity;
import com.renrilin.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.renrilin.stepaward.business.net.bean.sign.SignResponseData;
import com.renrilin.stepaward.business.utils.AppFlagUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.book.step.TextResolver;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.listener.ooOOOOo0;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.o0O0o0Oo;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.BasePresenter;
import unnamed.StatEventReporter;

@Route(path = "/main/SignPage")
public class SignActivity extends BaseSimpleActivity implements SignView, View.OnClickListener {

    private final static String tag = TextResolver.resolve("");

    /**
     * Set by the generated injector from the launch Intent before use. getStringExtra returns null
     * when the extra is absent, so this can be null when onResume passes it on.
     */
    @Autowired
    String extraParam;
    private TextView titleView;
    private TextView signDayCountTipView;
    /**
     * Wrapper shared by the three flow ad containers. The first flow ad to load makes it visible,
     * and nothing here hides it again.
     */
    private LinearLayout adLayout;
    private LinearLayout sevenDayLayout;
    private ImageView noticeImage;
    /**
     * Holds the state last drawn by setNoticeSwitchState. onClick sends this current value to
     * setSignReminder, and the icon changes only when the presenter answers.
     */
    private boolean signReminderOn;
    private FrameLayout hotActivityLayout;
    private TextView hotActivityRecommendView;

    /**
     * One worker per ad slot, kept so onDestroy can release it. Each field is null until its load
     * method runs, and null again after onDestroy.
     */
    private AdWorker hotActivityAdWorker;
    private AdWorker flowAdWorker1;
    private AdWorker flowAdWorker2;
    private AdWorker flowAdWorker3;

    private FrameLayout flowActivityLayout1;
    private FrameLayout flowActivityLayout2;
    private FrameLayout flowActivityLayout3;
    private TextView sevenDayTipView;

    /**
     * Builds a worker that renders into flowActivityLayout1 and starts it with o0o0OoOO. The field
     * receives whatever o0o0OoOO returns, which must be an AdWorker, and showAd and onDestroy both
     * go through that field.
     */
    private void loadFlowAd1() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(flowActivityLayout1);
        flowAdWorker1 = new AdWorker(this, new SceneAdRequest(TextResolver.resolve("")), adWorkerParams, new ooOOOOo0() {

            @Override
            public void onAdFailed(String s) {
                super.onAdFailed(s);
            }

            @Override
            public void onAdLoaded() {
                // The load callback can arrive after the page is gone, so it returns before
                // touching any view. runOnUiThread runs the show step at once if already on the UI
                // thread, and queues it otherwise.
                if (isDestroy) {
                    return;
                }
                runOnUiThread(() -> showAd());
            }

            private void showAd() {
                // Shows the ad, then reveals this slot's container and the shared adLayout, so a
                // single loaded flow ad is enough to make the wrapper visible.
                flowAdWorker1.oo0OO00o(mActivity);
                flowActivityLayout1.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
            }
        }).o0o0OoOO();
    }

    /**
     * Same load-then-show flow as loadFlowAd1, but for flowActivityLayout2 and flowAdWorker2. It
     * has no failure override, so on failure the container keeps its layout state.
     */
    private void loadFlowAd2() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(flowActivityLayout2);
        flowAdWorker2 = new AdWorker(this, new SceneAdRequest(TextResolver.resolve("")), adWorkerParams, new ooOOOOo0() {
            @Override
            public void onAdLoaded() {
                if (isDestroy) {
                    return;
                }
                runOnUiThread(() -> showAd());
            }

            private void showAd() {
                flowAdWorker2.oo0OO00o(mActivity);
                flowActivityLayout2.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
            }

        }).o0o0OoOO();
    }

    /**
     * Fills flowActivityLayout3 through flowAdWorker3 with the same pattern as the two flow ads,
     * and also reveals adLayout on load.
     */
    private void loadBannerAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(flowActivityLayout3);
        flowAdWorker3 = new AdWorker(this, new SceneAdRequest(TextResolver.resolve("")), adWorkerParams, new ooOOOOo0() {
            @Override
            public void onAdLoaded() {
                if (isDestroy) {
                    return;
                }
                runOnUiThread(() -> showAd());
            }

            private void showAd() {
                flowAdWorker3.oo0OO00o(mActivity);
                flowActivityLayout3.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
            }
        }).o0o0OoOO();
    }

    /**
     * Reads the child count now but rebuilds in a post on the strip's message queue, so the
     * rebuild runs later on the UI thread. getChildCount is never negative, so buildSevenDaySigns
     * always clears the old cells before adding seven new ones.
     */
    private void refreshSevenDayLayout(int cur, boolean received) {
        int childCount = sevenDayLayout.getChildCount();
        sevenDayLayout.post(() -> buildSevenDaySigns(childCount, cur, received));
    }

    /**
     * Only forwards to setNoticeSwitchState, which updates both the icon and signReminderOn.
     */
    private void updateNoticeSwitch(boolean signReminderStatus) {
        setNoticeSwitchState(signReminderStatus);
    }

    /**
     * Unlike the flow ads, a loaded ad here reveals the recommendation label and its own container
     * but not adLayout. Failure and show events do nothing, so if no ad loads, both views keep
     * whatever visibility the layout gives them.
     */
    private void loadHotActivityAd() {
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(hotActivityLayout);
        hotActivityAdWorker = new AdWorker(this, new SceneAdRequest(TextResolver.resolve("")), adWorkerParams, new ooOOOOo0() {

            @Override
            public void onAdFailed(String s) {
            }

            @Override
            public void onAdLoaded() {
                if (isDestroy) {
                    return;
                }
                runOnUiThread(() -> showAd());
            }

            @Override
            public void onAdShowed() {
            }

            private void showAd() {
                hotActivityAdWorker.oo0OO00o(mActivity);
                hotActivityRecommendView.setVisibility(View.VISIBLE);
                hotActivityLayout.setVisibility(View.VISIBLE);
            }

        }).o0o0OoOO();

    }

    /**
     * Picks one of two fixed tips when signCount is exactly 7, chosen by isReceiveCoupon. Any
     * other count, including above 7, is formatted into a pattern: signCount 3 gives
     * String.format(pattern, 3). The result is parsed as HTML, so the texts may carry markup.
     */
    private void showSignDayCount(SignResponseData signResponseData) {
        String tipContent;
        int signCount = signResponseData.getSignCount();
        if (signCount == 7) {
            if (signResponseData.isReceiveCoupon()) {
                tipContent = TextResolver.resolve("");
            } else {
                tipContent = TextResolver.resolve("");
            }
        } else {
            tipContent = String.format(TextResolver.resolve(""), signCount);
        }
        signDayCountTipView.setText(Html.fromHtml(tipContent));
    }


    /**
     * Inflates seven cells. Days 1 to 6 get a tick and the finished background when i <= signDay,
     * and a coin otherwise. Day 7 is drawn finished only when signDay >= 7, and its icon depends
     * on hasGift. Example: signDay 3 with hasGift false gives ticks on days 1 to 3, coins on days
     * 4 to 6, and on day 7 the unopened red-pack icon with a click handler.
     */
    private void buildSevenDaySigns(int count, int signDay, boolean hasGift) {
        if (count >= 0) {
            sevenDayLayout.removeAllViews();
        }
        for (int i = 1; i <= 7; i++) {
            View item = LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_sign_item, null);
            sevenDayLayout.addView(item);
            TextView dayView = item.findViewById(R.id.tv_sign_day);
            TextView dayUnitView = item.findViewById(R.id.tv_sign_unit);
            ImageView statusView = item.findViewById(R.id.iv_sign_icon);
            ImageView statusGiftView = item.findViewById(R.id.iv_sign_gift);
            RelativeLayout rootLayout = item.findViewById(R.id.rl_sing_layout_bg);
            // Every part is hidden first, so each branch only re-shows what it needs.
            // statusGiftView is never shown again in this method.
            dayView.setVisibility(View.GONE);
            dayUnitView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            statusGiftView.setVisibility(View.GONE);
            if (i <= 6) {
                dayView.setVisibility(View.VISIBLE);
                dayUnitView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                dayView.setText(String.valueOf(i));
                if (i <= signDay) {
                    dayView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    dayUnitView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    statusView.setBackgroundResource(R.mipmap.sign_finish_sign_tick);
                    rootLayout.setBackgroundResource(R.drawable.bg_sign_finish_sign_item_bg);
                } else {
                    dayView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    dayUnitView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    statusView.setBackgroundResource(R.mipmap.sign_sign_coin);
                    rootLayout.setBackgroundResource(R.drawable.bg_sign_without_sign_item_bg);
                }
            } else if (i == 7) {
                dayView.setVisibility(View.VISIBLE);
                dayUnitView.setVisibility(View.VISIBLE);
                statusView.setVisibility(View.VISIBLE);
                dayView.setText(String.valueOf(i));
                // A signDay of 7 or more marks the last cell as done. Below 7 it keeps the pending
                // colours and background.
                if (signDay < 7) {
                    dayView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    dayUnitView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    rootLayout.setBackgroundResource(R.drawable.bg_sign_without_sign_item_bg);
                    // hasGift comes from isReceiveCoupon. Only when it is false does the day-7
                    // icon become tappable, in both the pending and the done branch.
                    if (hasGift) {
                        statusView.setBackgroundResource(R.mipmap.sign_sign_gift);
                    } else {
                        statusView.setBackgroundResource(R.mipmap.sign_gift_7day_redpack_no_open);
                        bindSignGiftClick(statusView);
                    }
                } else {
                    dayView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    dayUnitView.setTextColor(Color.parseColor(TextResolver.resolve("")));
                    rootLayout.setBackgroundResource(R.drawable.bg_sign_finish_sign_item_bg);
                    if (hasGift) {
                        statusView.setBackgroundResource(R.mipmap.sign_gift_7day_gift);
                    } else {
                        statusView.setBackgroundResource(R.mipmap.sign_gift_7day_redpack);
                        bindSignGiftClick(statusView);
                    }
                }
            }
            // The cell was inflated with no parent, so addView gave it LinearLayout's default
            // params, which is why this cast holds.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            // Every cell after the first gets a 5dp left gap. Each cell is sized 43x62dp with
            // weight 1, so any spare width is shared evenly.
            if (i != 1) {
                params.setMargins(PxUtils.dip2px(5), 0, 0, 0);

            }
            params.width = PxUtils.dip2px(43);
            params.height = PxUtils.dip2px(62);
            params.weight = 1;
            item.setLayoutParams(params);
        }
    }

    /**
     * Clears AppFlagUtils.rewardDialogShown before passing the message built from the reward data
     * and the app name to o0O0o0Oo.Oooooo0.
     */
    private void showRewardDialog(SignDialogRewardResData signDialogRewardResData) {
        AppFlagUtils.rewardDialogShown = false;
        o0O0o0Oo.Oooooo0(getApplicationContext(), RewardMessageBuilder.build(signDialogRewardResData, getString(R.string.app_name)));
    }

    /**
     * Both paths that change the switch, the presenter callback and a full info refresh, come
     * through here, so the icon and signReminderOn never drift apart.
     */
    private void setNoticeSwitchState(boolean on) {
        noticeImage.setBackgroundResource(on ? R.mipmap.sign_notice_open_btn : R.mipmap.sign_notice_close_btn);
        signReminderOn = on;
    }

    private void bindSignGiftClick(ImageView statusGiftView) {
        // A tap navigates to an ARouter route with an int extra of 3, then reports the click to
        // the Sensors auto-track helper.
        statusGiftView.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build(TextResolver.resolve(""))
                    .withInt(TextResolver.resolve(""), 3).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Applies one response to the whole page: the seven-day tip chosen by isReceiveCoupon, the
     * strip rebuilt from signCount and the coupon flag, the day-count text, and the switch state.
     */
    private void refreshSignInfo(SignResponseData resData) {
        sevenDayTipView.setText(TextResolver.resolve(resData.isReceiveCoupon() ? "" : ""));
        refreshSevenDayLayout(resData.getSignCount(), resData.isReceiveCoupon());
        showSignDayCount(resData);
        setNoticeSwitchState(resData.isSignReminderStatus());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_sign;
    }

    /**
     * Views are bound before any other step uses them. The strip is first drawn with day 0 and
     * hasGift true, so every cell looks pending and day 7 is not clickable until onSignInfoLoaded
     * brings real data. The ad loads start last because their callbacks read the container fields
     * bound here.
     */
    @Override
    protected void initView() {
        titleView = findViewById(R.id.tv_title);
        sevenDayLayout = findViewById(R.id.ll_sign_7day_layout);
        noticeImage = findViewById(R.id.iv_notice);
        signDayCountTipView = findViewById(R.id.tv_sign_day_count_tip);
        hotActivityLayout = findViewById(R.id.fl_hot_acivity_layout);
        hotActivityRecommendView = findViewById(R.id.tv_hot_acivity_recommend);
        sevenDayTipView = findViewById(R.id.tv_sign_7day_tip);
        TextView signTitle = findViewById(R.id.tv_sign);
        signTitle.setText(TextResolver.resolve(""));
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.iv_notice).setOnClickListener(this);
        flowActivityLayout1 = findViewById(R.id.fl_flow_acivity_layout1);
        flowActivityLayout2 = findViewById(R.id.fl_flow_acivity_layout2);
        flowActivityLayout3 = findViewById(R.id.fl_flow_acivity_layout3);
        adLayout = findViewById(R.id.ll_flow_acivity_layout);
        titleView.setText(TextResolver.resolve(""));
        refreshSevenDayLayout(0, true);
        loadHotActivityAd();
        loadFlowAd1();
        loadFlowAd2();
        loadBannerAd();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    /**
     * Dropped after destroy. Otherwise the reward display is moved to the UI thread.
     */
    @Override
    public void onRewardReceived(SignDialogRewardResData signDialogRewardResData) {
        if (isDestroy) {
            return;
        }
        runOnUiThread(() -> showRewardDialog(signDialogRewardResData));
    }

    /**
     * onClick and onResume cast the base's presenter field to SignPresenter, and that cast holds
     * as long as the field holds the object returned here.
     */
    @Override
    protected BasePresenter createBasePresenter() {
        return createPresenter();
    }

    @Override
    public void onNoticeSwitchChanged(boolean signReminderStatus) {
        if (isDestroy) {
            return;
        }
        runOnUiThread(() -> {
            updateNoticeSwitch(signReminderStatus);
        });
    }


    /**
     * Back finishes the page. The notice icon sends the current signReminderOn and reports a stat
     * event, and the icon itself changes only when onNoticeSwitchChanged comes back. Click
     * tracking runs for every click, including back.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.img_back) {
            finish();
        } else if (i == R.id.iv_notice) {
            ((SignPresenter) presenter).setSignReminder(signReminderOn);
            StatEventReporter.report(TextResolver.resolve(""), TextResolver.resolve(""));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * super runs first, then each worker is released and set to null. The null checks cover
     * workers that were never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hotActivityAdWorker != null) {
            hotActivityAdWorker.o0oo000O();
            hotActivityAdWorker = null;
        }
        if (flowAdWorker1 != null) {
            flowAdWorker1.o0oo000O();
            flowAdWorker1 = null;
        }
        if (flowAdWorker2 != null) {
            flowAdWorker2.o0oo000O();
            flowAdWorker2 = null;
        }
        if (flowAdWorker3 != null) {
            flowAdWorker3.o0oo000O();
            flowAdWorker3 = null;
        }
    }

    /**
     * Reports extraParam on every resume, not just the first, and the value may be null.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SignPresenter) presenter).reportExtra(extraParam);
    }

    /**
     * Has no isDestroy check, but the flag reset still runs on the UI thread.
     */
    @Override
    public void onFlagCleared() {
        runOnUiThread(() -> {
            AppFlagUtils.resetFlag();
        });
    }


    protected SignPresenter createPresenter() {
        return new SignPresenter(this, this);
    }

    /**
     * A null response is dropped along with a late one, so refreshSignInfo can read every field
     * without checks.
     */
    @Override
    public void onSignInfoLoaded(SignResponseData signResponseData) {
        if (signResponseData == null || isDestroy) {
            return;
        }
        runOnUiThread(() -> {
            refreshSignInfo(signResponseData);
        });
    }
}
