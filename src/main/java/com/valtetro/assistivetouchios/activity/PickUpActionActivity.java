package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import model.ActionItem;

/**
 * Lists the actions to choose from: none, the device and custom pages of the panel, then the
 * functions. A choice is returned as "type" and "data"; Back returns nothing.
 */
public class PickUpActionActivity extends Activity {
    final List<ActionItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        items.add(ActionItem.fromData(this, 0, "0"));
        items.add(ActionItem.fromData(this, 3, "17"));
        items.add(ActionItem.fromData(this, 3, "19"));
        for (int id : ActionItem.FUNCTION_IDS) {
            items.add(ActionItem.fromData(this, 2, String.valueOf(id)));
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
        list.setOnItemClickListener(new PickUpItemClickListener(this));
        setContentView(list);
    }
}
