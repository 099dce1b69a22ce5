/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package navigation;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import drawer.ProfileHeader;
import drawer.SideDrawer;
import items.DrawerItem;

public class NavigationMenuBuilder {
    private Activity activity;
    private ProfileHeader header;
    private final List<DrawerItem> items = new ArrayList<>();
    private long selection = -1;
    private SideDrawer.OnItemClickListener itemClickListener;
    private SideDrawer.OnDrawerListener drawerListener;

    public NavigationMenuBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public NavigationMenuBuilder withHeader(ProfileHeader header) {
        this.header = header;
        return this;
    }

    public NavigationMenuBuilder addItems(DrawerItem... drawerItems) {
        items.addAll(Arrays.asList(drawerItems));
        return this;
    }

    public NavigationMenuBuilder withSelection(long id) {
        this.selection = id;
        return this;
    }

    public NavigationMenuBuilder withItemClickListener(SideDrawer.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public NavigationMenuBuilder withMenuListener(SideDrawer.OnDrawerListener listener) {
        this.drawerListener = listener;
        return this;
    }

    /** Puts the activity's content into a drawer layout with the menu at its start edge. */
    public NavigationMenu build() {
        NavigationMenu menu = new NavigationMenu(activity, header, items, itemClickListener, drawerListener);
        menu.setSelection(selection, false);
        return menu;
    }
}
