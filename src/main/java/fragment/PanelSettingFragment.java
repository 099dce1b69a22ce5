/*
 * Binds the slot list to the custom items in AppSettings, both reading them and storing each
 * picked action.
 */
package fragment;

import java.util.Map;

import model.ActionItem;

/**
 * The panel's custom page: its custom items.
 */
public class PanelSettingFragment extends PanelItemsFragment {
    @Override
    Map<Integer, ActionItem> readItems() {
        return settings.getCustomItems();
    }

    @Override
    void writeItem(int slot, int type, String data) {
        settings.setCustomItem(slot, type, data);
    }
}
