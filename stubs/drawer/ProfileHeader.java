/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package drawer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import items.ProfileItem;

/** The drawer's header: its background image, tall or compact. */
public class ProfileHeader {
    private final Activity activity;
    private final boolean compact;
    private final int backgroundRes;
    final OnProfileChangedListener listener;

    public ProfileHeader(Activity activity, boolean compact, int backgroundRes, OnProfileChangedListener listener) {
        this.activity = activity;
        this.compact = compact;
        this.backgroundRes = backgroundRes;
        this.listener = listener;
    }

    public View createView() {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageResource(backgroundRes);
        float density = activity.getResources().getDisplayMetrics().density;
        view.setMinimumHeight((int) ((compact ? 96 : 160) * density));
        return view;
    }

    public interface OnProfileChangedListener {
        boolean onProfileChanged(View view, ProfileItem profile, boolean current);
    }
}
