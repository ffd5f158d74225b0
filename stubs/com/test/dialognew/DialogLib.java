// Stand-in for the in-house dialog library com.test.dialognew, which no registry serves: mail and store intents and a plain rate dialog, started through the context.
package com.test.dialognew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

public final class DialogLib {

    public static final DialogLib instance = new DialogLib();

    public static DialogLib getInstance() {
        return instance;
    }

    private DialogLib() {
    }

    /** Opens a mail app with the addresses, subject and body filled in. */
    public void sendEmailMoree(Context context, String[] emails, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        start(context, intent);
    }

    /** Opens the store page of the package, in the store app or else in a browser. */
    public void openMarket2(Context context, String packageName) {
        try {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            start(context, new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Asks for 1 to 5 stars. 4 or 5 open the store page and report onRate; fewer ask for feedback
     * (onFBShow), whose Send reports onFB and whose Cancel reports onCancelFb. "Later" reports onCancel.
     */
    public void showDialogRate(final Context context, final DialogNewInterface listener, final RateCallback rateCallback) {
        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1f);
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setView(ratingBar)
                .setCancelable(false)
                .setPositiveButton("Rate", (dialog, which) -> {
                    int stars = (int) ratingBar.getRating();
                    if (stars >= 4) {
                        openMarket2(context, context.getPackageName());
                        listener.onRate(stars);
                    } else {
                        rateCallback.onFBShow();
                        showDialogFeedback(context, stars, listener);
                    }
                })
                .setNegativeButton("Later", (dialog, which) -> listener.onCancel())
                .show();
    }

    private void showDialogFeedback(final Context context, final int stars, final DialogNewInterface listener) {
        new AlertDialog.Builder(context)
                .setTitle("Feedback")
                .setMessage("Tell us what we can do better.")
                .setCancelable(false)
                .setPositiveButton("Send", (dialog, which) -> {
                    sendEmailMoree(context, new String[0], "Feedback", "");
                    listener.onFB(stars);
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancelFb())
                .show();
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
