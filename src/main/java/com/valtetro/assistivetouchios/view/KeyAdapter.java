/*
 * Builds each key's view from scratch using the page's ActionItem list, which the panel fills
 * through getItems. A null item becomes a blank cell, and setting items (type 2) take their
 * background from the panel's settingStates.
 */
package com.valtetro.assistivetouchios.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.ActionItem;
import util.ActionUtils;

/**
 * The keys of one panel page. A key is its icon over its name; an empty slot is an empty key. A
 * setting key is green while what it toggles is on.
 */
class KeyAdapter extends BaseAdapter {
    private static final int KEY_ON = 0xFF43A047;
    /**
     * ARGB colors: opaque green for "on" and a faint translucent white for "off".
     */
    private static final int KEY_OFF = 0x33FFFFFF;

    final PanelView panel;
    private final List<ActionItem> items = new ArrayList<>();

    KeyAdapter(PanelView panel) {
        this.panel = panel;
    }

    List<ActionItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call; convertView is not reused.
        LinearLayout key = new LinearLayout(parent.getContext());
        key.setOrientation(LinearLayout.VERTICAL);
        key.setGravity(Gravity.CENTER);
        int padding = ActionUtils.dpToPx(6, parent.getContext());
        key.setPadding(padding, padding, padding, padding);
        ActionItem item = items.get(position);
        if (item == null) {
            // Empty slots keep a minimum height of 72dp so that rows with gaps stay the same
            // height as full ones.
            key.setMinimumHeight(ActionUtils.dpToPx(72, parent.getContext()));
            return key;
        }
        ImageView icon = new ImageView(parent.getContext());
        icon.setImageDrawable(item.getIcon(parent.getContext()));
        int size = ActionUtils.dpToPx(40, parent.getContext());
        key.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(parent.getContext());
        name.setText(item.getName());
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        key.addView(name);
        // The id of a setting item is parsed as an int, so a non-numeric id throws
        // NumberFormatException; a setting with no recorded state gets null and keeps its default
        // background.
        Boolean on = item.getType() == 2 ? panel.settingStates.get(Integer.parseInt(item.getId())) : null;
        if (on != null) {
            key.setBackgroundColor(on ? KEY_ON : KEY_OFF);
        }
        return key;
    }
}
