/*
 * Shows the exit layout full screen without a title bar, using a fade transition. It posts a
 * FinishRunnable for this activity one second later on a Handler bound to the thread running
 * onCreate.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;

import com.valtetro.assistivetouchios.R;

public class ExitActivity extends Activity {
	@Override
	protected void onCreate(@Nullable Bundle bundle) {
		super.onCreate(bundle);
		setRequestedOrientation(1);
		// Must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// These system UI visibility flags are applied only on API 19 and later.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().getDecorView().setSystemUiVisibility(5894);
		}
		 overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
		setContentView(R.layout.activity_exit);
		new Handler().postDelayed(new FinishRunnable(this), 1000L);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(2130771996, 2130771995);
	}
}
