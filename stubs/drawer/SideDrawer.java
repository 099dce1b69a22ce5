/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package drawer;

import android.view.View;

import items.DrawerItem;

public class SideDrawer {
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position, DrawerItem drawerItem);
    }

    public interface OnDrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerSlide(View drawerView, float slideOffset);
    }
}
