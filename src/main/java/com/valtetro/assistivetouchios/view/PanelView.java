package com.valtetro.assistivetouchios.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import model.ActionItem;
import util.ActionUtils;
import util.AppSettings;

/**
 * The panel: three pages of keys, in the colour picked on the main screen. Page 1 holds the
 * custom items, page 2 the device's setting keys, which show the state of what they toggle, and
 * page 3, the main page, the default items.
 */
public class PanelView extends LinearLayout implements AdapterView.OnItemClickListener, Runnable {
    private static final int COLUMNS = 3;
    private static final long SETTING_KEYS_RECHECK_MS = 500;

    final AppSettings settings;
    KeyAdapter customAdapter;
    KeyAdapter defaultAdapter;
    private KeyAdapter deviceAdapter;
    private final GridView[] pages = new GridView[3];
    final Map<Integer, Boolean> settingStates = new HashMap<>();
    private KeyClickListener keyClickListener;

    public PanelView(Context context) {
        super(context);
        settings = AppSettings.getInstance(context);
        setOrientation(VERTICAL);
        int padding = ActionUtils.dpToPx(12, context);
        setPadding(padding, padding, padding, padding);
        setMinimumWidth(ActionUtils.dpToPx(300, context));
        GradientDrawable background = new GradientDrawable();
        background.setColor(settings.getColor());
        background.setCornerRadius(ActionUtils.dpToPx(16, context));
        setBackground(background);
    }

    public void setOnKeyClickListener(KeyClickListener listener) {
        this.keyClickListener = listener;
    }

    /** Reads the state of everything the setting keys toggle. */
    public void updateSettingKeys() {
        for (int id : ActionItem.SETTING_IDS) {
            settingStates.put(id, ActionItem.isSettingOn(getContext(), id));
        }
    }

    public void notifySettingKeysChanged() {
        deviceAdapter.notifyDataSetChanged();
    }

    /** Builds the keys of the three pages; the default and custom items load in the background. */
    public void initKeys() {
        customAdapter = new KeyAdapter(this);
        defaultAdapter = new KeyAdapter(this);
        deviceAdapter = new KeyAdapter(this);
        for (int id : ActionItem.SETTING_IDS) {
            deviceAdapter.getItems().add(ActionItem.fromData(getContext(), 2, String.valueOf(id)));
        }
        deviceAdapter.getItems().add(ActionItem.fromData(getContext(), 3, "18"));
        refreshPage();
    }

    public void initPages() {
        KeyAdapter[] adapters = {customAdapter, deviceAdapter, defaultAdapter};
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new GridView(getContext());
            pages[i].setNumColumns(COLUMNS);
            pages[i].setAdapter(adapters[i]);
            pages[i].setOnItemClickListener(this);
            addView(pages[i]);
        }
        setPage(3);
    }

    /** Shows page 1, 2 or 3. */
    public void setPage(int page) {
        for (int i = 0; i < pages.length; i++) {
            pages[i].setVisibility(i == page - 1 ? VISIBLE : GONE);
        }
    }

    /** Reloads the default and custom items from the settings. */
    public void refreshPage() {
        new RefreshAppsTask(this).execute();
        new LoadAppsTask(this).execute();
    }

    /** Some toggles (Wi-Fi, Bluetooth, the torch) change a moment later, so the keys look again. */
    public void onKeyActionDone() {
        postDelayed(this, SETTING_KEYS_RECHECK_MS);
    }

    @Override
    public void run() {
        updateSettingKeys();
        notifySettingKeysChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActionItem item = (ActionItem) parent.getAdapter().getItem(position);
        if (item != null && keyClickListener != null) {
            keyClickListener.onKeyClick(view, position, item);
        }
    }

    public interface KeyClickListener {
        void onKeyClick(View view, int position, ActionItem item);
    }
}
