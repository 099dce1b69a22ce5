/*
 * Turns a feedback callback into an email draft. It builds a SENDTO intent with a mailto: URI, a
 * fixed recipient, the dialog_feedback_title string as subject and a short prompt as body, then
 * shows it through a chooser with the same title. The rating argument is not put into the message.
 */
package com.valtetro.assistivetouchios.activity;

import android.content.Intent;
import android.net.Uri;

import com.valtetro.assistivetouchios.R;

import rating.OnFeedbackListener;

class FeedbackEmailListener implements OnFeedbackListener
{
    FeedbackEmailListener(AssistiveTouchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFeedback(int rating)
    {
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[] { "feedback@mail.example" });
        intent.putExtra("android.intent.extra.SUBJECT", this.activity.getResources().getString(R.string.dialog_feedback_title));
        intent.putExtra("android.intent.extra.TEXT", "Need improve:");
        Intent chooser = Intent.createChooser(intent, this.activity.getResources().getString(R.string.dialog_feedback_title));
        this.activity.startActivity(chooser);
    }

    final AssistiveTouchActivity activity;
}
