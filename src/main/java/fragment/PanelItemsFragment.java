/*
 * Shows one numbered row per panel slot, from 1 to AppSettings.PANEL_SLOTS, with the stored
 * action's name or a placeholder; subclasses choose which stored map is read and written. Tapping
 * a row opens the pick-action screen with the slot as its request code. An OK result stores the
 * picked type and data, rebuilds the rows and sends the service the reload-panel action.
 */
package fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valtetro.assistivetouchios.R;
import com.valtetro.assistivetouchios.activity.PickUpActionActivity;
import com.valtetro.assistivetouchios.service.MainAppService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.ActionItem;
import util.AppSettings;

/**
 * Lists the slots of one panel page with their actions; a slot's action is chosen on the
 * pick-action screen, stored, and the running panel is told to reload.
 */
public abstract class PanelItemsFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The adapter is built over this very list, so showItems refills it in place and then notifies
     * rather than making a new adapter.
     */
    private final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    AppSettings settings;

    /**
     * Keys are slot numbers starting at 1; a slot with no entry shows the placeholder name.
     */
    abstract Map<Integer, ActionItem> readItems();

    abstract void writeItem(int slot, int type, String data);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        settings = AppSettings.getInstance(getActivity());
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        showItems();
        return list;
    }

    private void showItems() {
        rows.clear();
        Map<Integer, ActionItem> items = readItems();
        for (int slot = 1; slot <= AppSettings.PANEL_SLOTS; slot++) {
            ActionItem item = items.get(slot);
            rows.add(slot + ". " + (item == null ? getString(R.string.select_action_name) : item.getName()));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions start at 0 and slots at 1, so the request code is the slot: tapping the
        // third row asks for slot 3.
        startActivityForResult(new Intent(getActivity(), PickUpActionActivity.class), position + 1);
    }

    @Override
    public void onActivityResult(int slot, int resultCode, Intent data) {
        // The request code comes back as the slot; a cancelled pick leaves the slot unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A missing type extra falls back to 0, the type for no action.
        writeItem(slot, data.getIntExtra("type", 0), data.getStringExtra("data"));
        showItems();
        getActivity().startService(new Intent(getActivity(), MainAppService.class)
                .setAction("com.valtetro.assistivetouchios.assistive_reloadpanel_action"));
    }
}
