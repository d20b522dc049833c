/*
 * Feeds a grid with one cell per drawable resource id. getItem returns the boxed id, and getView
 * reuses or inflates an item_pattern cell and sets its pattern_image from that id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import rafting.king.shivaphotoeditor.R;

/**
 * A grid cell per drawable id, showing that pattern's thumbnail.
 */
public class PatternAdapter extends BaseAdapter {
    private final Context context;
    private final int[] drawableIds;

    public PatternAdapter(Context context, int[] drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }

    @Override
    public Object getItem(int position) {
        return drawableIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false lets the grid add the cell itself. A reused cell gets
        // its image replaced, so it does not keep the previous position's pattern.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pattern, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.pattern_image)).setImageResource(drawableIds[position]);
        return convertView;
    }
}
