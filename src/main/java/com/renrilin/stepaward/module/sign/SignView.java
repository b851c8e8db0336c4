/*
 * For each load, onSignInfoLoaded comes first, then at most one of onRewardReceived or
 * onFlagCleared. onNoticeSwitchChanged answers setSignReminder.
 */
package com.renrilin.stepaward.module.sign;

import com.renrilin.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.renrilin.stepaward.business.net.bean.sign.SignResponseData;

/** Callbacks of SignPresenter; they come from a background thread. */
public interface SignView {

    void onSignInfoLoaded(SignResponseData signResponseData);

    void onRewardReceived(SignDialogRewardResData signDialogRewardResData);

    void onNoticeSwitchChanged(boolean signReminderStatus);

    void onFlagCleared();
}
