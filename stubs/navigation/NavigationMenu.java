/* Stand-in for the side-drawer library (not served here): a working drawer built on the support DrawerLayout. */
package navigation;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import drawer.ProfileHeader;
import drawer.SideDrawer;
import items.DrawerItem;

public class NavigationMenu implements AdapterView.OnItemClickListener, DrawerLayout.DrawerListener {
    private final DrawerLayout drawerLayout;
    private final LinearLayout slider;
    private final ListView list;
    private final List<DrawerItem> items;
    private final SideDrawer.OnItemClickListener itemClickListener;
    private final SideDrawer.OnDrawerListener drawerListener;

    NavigationMenu(Activity activity, ProfileHeader header, List<DrawerItem> items,
                   SideDrawer.OnItemClickListener itemClickListener, SideDrawer.OnDrawerListener drawerListener) {
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.drawerListener = drawerListener;

        ViewGroup content = activity.findViewById(android.R.id.content);
        FrameLayout main = new FrameLayout(activity);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            main.addView(child);
        }
        drawerLayout = new DrawerLayout(activity);
        drawerLayout.addView(main, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        slider = new LinearLayout(activity);
        slider.setOrientation(LinearLayout.VERTICAL);
        slider.setBackgroundColor(Color.WHITE);
        if (header != null) {
            slider.addView(header.createView());
        }
        list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ItemAdapter(activity, items));
        list.setOnItemClickListener(this);
        slider.addView(list);
        int width = (int) (280 * activity.getResources().getDisplayMetrics().density);
        drawerLayout.addView(slider, new DrawerLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        drawerLayout.addDrawerListener(this);
        content.addView(drawerLayout);
    }

    public boolean isOpen() {
        return drawerLayout.isDrawerOpen(slider);
    }

    public void open() {
        drawerLayout.openDrawer(slider, false);
    }

    public void close() {
        drawerLayout.closeDrawer(slider, false);
    }

    /** Selects the item with this id, or none for an id no item has; fire reports it as a click. */
    public void setSelection(long id, boolean fire) {
        list.clearChoices();
        for (int position = 0; position < items.size(); position++) {
            if (items.get(position).getId() == id) {
                list.setItemChecked(position, true);
                if (fire && itemClickListener != null) {
                    itemClickListener.onItemClick(null, position, items.get(position));
                }
            }
        }
        list.requestLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrawerItem item = items.get(position);
        list.setItemChecked(position, item.isSelectable());
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, item);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (drawerListener != null) drawerListener.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (drawerListener != null) drawerListener.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerListener != null) drawerListener.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    private static class ItemAdapter extends ArrayAdapter<DrawerItem> {
        ItemAdapter(Activity activity, List<DrawerItem> items) {
            super(activity, android.R.layout.simple_list_item_activated_1, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            DrawerItem item = getItem(position);
            view.setText(item.getNameRes());
            view.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
            view.setCompoundDrawablePadding(view.getPaddingLeft());
            return view;
        }
    }
}
