package com.valtetro.assistivetouchios.view;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

import model.ActionItem;

/**
 * Rebuilds the custom item list from settings. The map keys are expected to be slots 1..size;
 * slots with nothing in them are skipped.
 */
class LoadAppsTask extends AsyncTask<String, Void, String> {
    LoadAppsTask(PanelView panelView) {
        panel = panelView;
    }

    final PanelView panel;

    @Override
    protected String doInBackground(String... params) {
        List<ActionItem> apps = panel.customAdapter.getItems();
        // The adapter's own list is changed off the main thread while progress updates notify it.
        apps.clear();

        Map<Integer, ActionItem> map = panel.settings.getCustomItems();
        for (int i = 1; i <= map.size(); i++) {
            ActionItem act = map.get(i);
            if (act != null) {
                apps.add(act);
                publishProgress();
            }
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        panel.customAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        panel.customAdapter.notifyDataSetChanged();
    }
}
