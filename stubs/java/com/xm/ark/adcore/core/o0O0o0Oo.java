// Stand-in for the ad SDK's reward dialog (not served): a plain dialog with the message.
package com.xm.ark.adcore.core;

import android.app.AlertDialog;
import android.content.Context;

public class o0O0o0Oo {

    public static void Oooooo0(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
