/*
 * Supplies a grid with one cell per asset font name. getView reuses a recycled cell when it is
 * given one and otherwise inflates item_font, then sets the cell's sample TextView to the font at
 * that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import rafting.king.shivaphotoeditor.R;
import rafting.king.shivaphotoeditor.TypefaceCache;

/**
 * A grid cell per asset font, showing a sample word drawn in that font.
 */
public class FontAdapter extends BaseAdapter {
    private final Context context;
    private final String[] assetFonts;

    public FontAdapter(Context context, String[] assetFonts) {
        this.context = context;
        this.assetFonts = assetFonts;
    }

    @Override
    public int getCount() {
        return assetFonts.length;
    }

    @Override
    public Object getItem(int position) {
        return assetFonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing cell is inflated. The typeface is still set on every call, because a
        // recycled cell keeps showing the font of the position it last held.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        }
        TextView sample = convertView.findViewById(R.id.font_sample);
        sample.setTypeface(TypefaceCache.loadTypeface(context.getAssets(), assetFonts[position]));
        return convertView;
    }
}
