/*
 * Immutable pair of sign day and coin amount, built from the reward object of the sign-info reply.
 */
package com.renrilin.stepaward.business.net.bean.sign;

/** The reward of a day's sign. */
public class SignDialogRewardResData {
    private final int signDay;
    private final int coin;

    public SignDialogRewardResData(int signDay, int coin) {
        this.signDay = signDay;
        this.coin = coin;
    }

    public int getSignDay() {
        return signDay;
    }

    public int getCoin() {
        return coin;
    }
}
