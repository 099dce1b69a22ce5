/*
 * Returns the picked action from PickUpActionActivity to the activity that asked for it. The list
 * position decides the type code, the item gives the data, and both go back as an OK result that
 * GestureSettingActivity.onActivityResult reads.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import model.ActionItem;

class PickUpItemClickListener implements AdapterView.OnItemClickListener {
    final PickUpActionActivity activity;

    PickUpItemClickListener(PickUpActionActivity pickUpActionActivity) {
        this.activity = pickUpActionActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        ActionItem actionItem = (ActionItem) this.activity.items.get(i);
        Intent intent = new Intent();
        // Row 0 returns type 0, which GestureSettingActivity treats as no action selected.
        if (i == 0) {
            intent.putExtra("type", 0);
        } else if (i == 1 || i == 2) {
            intent.putExtra("type", 3);
        } else {
            intent.putExtra("type", 2);
        }
        intent.putExtra("data", actionItem.getData());
        // The result is set before finish so the caller receives it in onActivityResult.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
