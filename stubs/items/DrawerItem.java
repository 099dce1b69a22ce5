/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package items;

/** One item of the drawer's list: its id, name, icon and whether it can stay selected. */
public class DrawerItem {
    protected long id = -1;
    protected int nameRes;
    protected int iconRes;
    protected boolean selectable = true;

    public long getId() {
        return id;
    }

    public int getNameRes() {
        return nameRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
