/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package items;

/** A profile of the header; this drawer's header shows none. */
public class ProfileItem {
}
