/* Stand-in for the rating-prompt library (not served here). */
package feedback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import com.valtetro.assistivetouchios.R;

import rating.OnFeedbackListener;
import rating.OnRateListener;

/**
 * A dialog with a title, a text, a row of five stars and a "Not now" button that closes it. It
 * shows when forced, or when the app has been opened the given number of times. A rating under the
 * threshold goes to the feedback listener; any other opens the app's store page, then goes to the
 * rating listener.
 */
public class RatePrompt implements RatingBar.OnRatingBarChangeListener {
    private static final String PREFS = "rate_prompt";
    private static final String LAUNCHES = "launches";

    private final Activity activity;
    private final String email;
    private String title;
    private String rateText;
    private boolean cancelable = true;
    private boolean forceShow;
    private int themeColor;
    private int threshold = 3;
    private OnFeedbackListener feedbackListener;
    private OnRateListener rateListener;
    private AlertDialog dialog;

    public RatePrompt(Activity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRateText(String rateText) {
        this.rateText = rateText;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setForceShow(boolean forceShow) {
        this.forceShow = forceShow;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setFeedbackListener(OnFeedbackListener listener) {
        this.feedbackListener = listener;
    }

    public void setRatingListener(OnRateListener listener) {
        this.rateListener = listener;
    }

    /** Counts this opening, and shows the prompt when forced or on the given opening. */
    public void showAfter(int launches) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int count = prefs.getInt(LAUNCHES, 0);
        if (!forceShow) {
            count++;
            prefs.edit().putInt(LAUNCHES, count).apply();
        }
        if (forceShow || count == launches) {
            show();
        }
    }

    private void show() {
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        stars.setProgressTintList(ColorStateList.valueOf(themeColor));
        stars.setOnRatingBarChangeListener(this);
        // The bar is as wide as its five stars; stretched, it would draw more.
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(stars, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(rateText)
                .setView(frame)
                .setCancelable(cancelable)
                .setNegativeButton(R.string.rate_not_now, null)
                .create();
        dialog.show();
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        dialog.dismiss();
        if (rating < threshold) {
            if (feedbackListener != null) feedbackListener.onFeedback((int) rating);
        } else {
            Intent store = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
            store.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(store);
            if (rateListener != null) rateListener.onRate((int) rating);
        }
    }
}
