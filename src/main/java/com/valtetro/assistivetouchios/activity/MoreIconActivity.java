/*
 * Lets the user choose the floating button's icon from a grid. IconAdapter shows each drawable in
 * iconIds, and IconItemClickListener stores the tapped one and closes the screen. The adapter has
 * to exist before the grid is set up, which is why onCreate calls initAdapter before initGridView.
 */
package com.valtetro.assistivetouchios.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.valtetro.assistivetouchios.R;

public class MoreIconActivity extends Activity {

    private Context context;
    private IconAdapter adapter;
    private GridView grid_view;
    /**
     * Drawable ids offered as icons; the adapter and the click listener both index into this array
     * by grid position.
     */
    Integer[] iconIds = {R.drawable.assistants_layout2, R.drawable.assistants_layout1};


    private void initGridView() {
        grid_view = (GridView)findViewById(R.id.grid_view);
        // Relies on initAdapter having already run; otherwise the grid would get a null adapter.
        grid_view.setAdapter(this.adapter);
        grid_view.setOnItemClickListener(new IconItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        // Back just closes the picker and leaves the stored icon unchanged.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(1);

        this.context = this;
        setContentView(R.layout.layout_icon);
        initAdapter ();
        initGridView ();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initAdapter() {
        this.adapter = new IconAdapter(this.context);
    }

    /**
     * Serves iconIds to the grid, one cell per drawable, in array order.
     */
    private class IconAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public IconAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return MoreIconActivity.this.iconIds.length;
        }

        @Override
        public Object getItem(int position) {
            return MoreIconActivity.this.iconIds[position];
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, since the array has no other stable key.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            IconViewHolder iconViewHolder;
            // A recycled view is reused only if it carries a holder tag; otherwise a new cell is
            // inflated and its image view is looked up.
            if (view != null && view.getTag() != null) {
                iconViewHolder = (IconViewHolder) view.getTag();
            } else {
                iconViewHolder = new IconViewHolder();
                view = this.inflater.inflate(R.layout.icon_grid_forgrid, null, false);
                iconViewHolder.icon = (ImageView) view.findViewById(R.id.iv_thumbnail);
            }
            // Sets the cell image from the drawable id at this position.
            iconViewHolder.icon.setImageResource(MoreIconActivity.this.iconIds[position]);
            return view;
        }
    }

    /**
     * Holds a cell's image view so it does not have to be found again.
     */
    private class IconViewHolder {

        ImageView icon;

        private IconViewHolder() {
        }
    }
}
