/*
 * Video lifecycle callbacks for app-install ads; when a video ends, only the base handler runs.
 */
package ads;

import com.google.android.gms.ads.VideoController;

class VideoEndListener extends VideoController.VideoLifecycleCallbacks {
    final AdManager manager;

    VideoEndListener(AdManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onVideoEnd()
    {
        super.onVideoEnd();
    }
}
