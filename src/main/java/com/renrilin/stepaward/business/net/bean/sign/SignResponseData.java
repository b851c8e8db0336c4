/*
 * Immutable result of a sign-info load, built by SignPresenter from the JSON fields of the same
 * names and handed to SignView.
 */
package com.renrilin.stepaward.business.net.bean.sign;

public class SignResponseData {
    private final int signCount;
    private final boolean receiveCoupon;
    private final boolean signReminderStatus;

    public SignResponseData(int signCount, boolean receiveCoupon, boolean signReminderStatus) {
        this.signCount = signCount;
        this.receiveCoupon = receiveCoupon;
        this.signReminderStatus = signReminderStatus;
    }

    /** Days signed in a row in this seven-day cycle, 1 to 7. */
    public int getSignCount() {
        return signCount;
    }

    /** Whether the day-7 coupon is received. */
    public boolean isReceiveCoupon() {
        return receiveCoupon;
    }

    /**
     * Whether the reminder is on; the reminder switch reply reports the same field.
     */
    public boolean isSignReminderStatus() {
        return signReminderStatus;
    }
}
