/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package navigation;

import android.app.Activity;

import drawer.ProfileHeader;

public class MenuHeaderBuilder {
    private Activity activity;
    private boolean compact;
    private int backgroundRes;
    private ProfileHeader.OnProfileChangedListener listener;

    public MenuHeaderBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MenuHeaderBuilder withCompactStyle(boolean compact) {
        this.compact = compact;
        return this;
    }

    public MenuHeaderBuilder withBackground(int drawableRes) {
        this.backgroundRes = drawableRes;
        return this;
    }

    public MenuHeaderBuilder withHeaderListener(ProfileHeader.OnProfileChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public ProfileHeader build() {
        return new ProfileHeader(activity, compact, backgroundRes, listener);
    }
}
