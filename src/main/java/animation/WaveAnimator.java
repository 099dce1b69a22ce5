/*
 * Drives a WaveView's waveShiftRatio from 0 to 1 every 1.5 seconds, linearly and with unlimited
 * repeats; start and cancel both act on the single animator built in the constructor.
 */
package animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.gelitenight.waveview.library.WaveView;

/**
 * Moves the lock screen's waves sideways, for ever, until cancelled.
 */
public class WaveAnimator {
    private final ObjectAnimator waveShift;

    public WaveAnimator(WaveView waveView) {
        waveShift = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShift.setRepeatCount(ValueAnimator.INFINITE);
        waveShift.setDuration(1500);
        waveShift.setInterpolator(new LinearInterpolator());
    }

    public void start() {
        waveShift.start();
    }

    public void cancel() {
        waveShift.cancel();
    }
}
