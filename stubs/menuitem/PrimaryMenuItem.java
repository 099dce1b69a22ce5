/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package menuitem;

import items.DrawerItem;

public class PrimaryMenuItem extends DrawerItem {
    public PrimaryMenuItem withId(long id) {
        this.id = id;
        return this;
    }

    public PrimaryMenuItem withName(int nameRes) {
        this.nameRes = nameRes;
        return this;
    }

    public PrimaryMenuItem withIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public PrimaryMenuItem withSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }
}
