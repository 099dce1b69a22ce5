/*
 * Loads the panel's custom action items on a background thread and hands them to the panel's
 * custom adapter on the main thread. doInBackground collects the items into a private list, and
 * onPostExecute replaces the adapter's items with that list and redraws it.
 */
package com.valtetro.assistivetouchios.view;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.ActionItem;

class LoadAppsTask extends AsyncTask<String, Void, String> {
    LoadAppsTask(PanelView panelView) {
        panel = panelView;
    }

    final PanelView panel;
    // Filled off the main thread; the adapter's own list takes it over on the main thread.
    private final List<ActionItem> apps = new ArrayList<>();

    @Override
    protected String doInBackground(String... params) {
        Map<Integer, ActionItem> map = panel.settings.getCustomItems();
        // Reads keys 1 through size() in order, so the map is expected to use 1-based consecutive
        // keys; null entries are skipped.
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
        panel.customAdapter.getItems().clear();
        panel.customAdapter.getItems().addAll(apps);
        panel.customAdapter.notifyDataSetChanged();
    }
}
