/*
 * Formats one reward line from the app name, sign day and coin count, in that order.
 */
package com.renrilin.stepaward.module.sign;

import com.renrilin.stepaward.business.net.bean.sign.SignDialogRewardResData;

final class RewardMessageBuilder {

    static String build(SignDialogRewardResData reward, String appName) {
        return String.format("%s：第%d天签到成功，获得%d金币", appName, reward.getSignDay(), reward.getCoin());
    }
}
