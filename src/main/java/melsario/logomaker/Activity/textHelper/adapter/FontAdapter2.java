/*
 * Lists the same kind of font previews as FontAdapter1, but inflates item_font_2 and draws each
 * preview with the current ImageEditingActivity.selectedText in that row's font. Row caching
 * borrows FontAdapter1.RecordHolder. fontPaths and sub_font are read by the same position, and the
 * count comes from fontPaths. The context must be an Activity, since inflation goes through its
 * layout inflater. selectedText is read when a row is bound, so a new value appears only after
 * rows are rebound.
 */
package melsario.logomaker.Activity.textHelper.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import melsario.logomaker.Activity.ImageEditingActivity;
import melsario.logomaker.R;

public class FontAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    String fontPaths[];
    Context context;
    private ArrayList<String> sub_font = new ArrayList<>();

    public FontAdapter2(Context context, String[] fontPaths, ArrayList<String> sub_font) {
        this.context = context;
        this.fontPaths = fontPaths;
        this.sub_font = sub_font;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override

    public int getCount() {
        return fontPaths.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int selectedPosition = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // Reusing FontAdapter1's holder type means the cast from getTag below matches the object
        // stored when the row was inflated.
        FontAdapter1.RecordHolder holder;

        if (rowView == null) {

            LayoutInflater inflater = ((Activity) context)
                    .getLayoutInflater();
            rowView = inflater.inflate(R.layout.item_font_2, parent, false);
            holder = new FontAdapter1.RecordHolder();

            holder.previewText = rowView.findViewById(R.id.img_grid_item);
            holder.subFontText = rowView.findViewById(R.id.sub_font);

            rowView.setTag(holder);
        } else {
            holder = (FontAdapter1.RecordHolder) rowView.getTag();
        }


        holder.typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        // The static text is read on every bind, so a scrolled-in row shows whatever value the
        // field holds at that moment.
        holder.previewText.setText(ImageEditingActivity.selectedText);
        holder.previewText.setTypeface(holder.typeface);
        holder.subFontText.setText(sub_font.get(position));


        return rowView;
    }


    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
