/*
 * Loads the panel's default action items on a background thread and swaps them into the default
 * adapter on the main thread. It uses the same collect-then-replace steps as the custom-item
 * loader.
 */
package com.valtetro.assistivetouchios.view;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import model.ActionItem;

class RefreshAppsTask extends AsyncTask<String, Void, String> {
    final PanelView panel;
    // Filled off the main thread; the adapter's own list takes it over on the main thread.
    private final List<ActionItem> apps = new ArrayList<>();

    RefreshAppsTask(PanelView panelView) {
        panel = panelView;
    }

    @Override
    protected String doInBackground(String... params) {
        Map<Integer, ActionItem> map = panel.settings.getDefaultItems();
        // Unlike the custom-item loader, a null entry for a key in 1..size() is still added to the
        // list.
        for (int i = 1; i <= map.size(); i++) {
            ActionItem act = map.get(i);
            apps.add(act);
            publishProgress();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
        panel.defaultAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        panel.defaultAdapter.getItems().clear();
        panel.defaultAdapter.getItems().addAll(apps);
        panel.defaultAdapter.notifyDataSetChanged();
    }
}
