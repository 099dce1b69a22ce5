/*
 * Binds the slot list to the default items in AppSettings, both reading them and storing each
 * picked action.
 */
package fragment;

import java.util.Map;

import model.ActionItem;

/**
 * The panel's main page: its default items.
 */
public class PanelMainFragment extends PanelItemsFragment {
    @Override
    Map<Integer, ActionItem> readItems() {
        return settings.getDefaultItems();
    }

    @Override
    void writeItem(int slot, int type, String data) {
        settings.setDefaultItem(slot, type, data);
    }
}
