/*
 * Turns a list of AppList entries into grid cells inflated from item_app, reusing a recycled cell
 * when the grid offers one. The adapter keeps the caller's list, not a copy, so its count and
 * items always follow that list.
 */
package melsario.logomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import melsario.logomaker.R;
import melsario.logomaker.parser.AppList;

/**
 * Cells of an app grid: the app's icon, loaded from its icon link, and its name.
 */
public class AppListAdapterBack extends BaseAdapter {
    private Context context;
    private ArrayList<AppList> appLists;

    public AppListAdapterBack(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        return appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when none is recycled. Because reused cells keep their old
        // contents, both views are rebound on every call below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        }
        ImageView iv_app_icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
        TextView tv_app_name = (TextView) convertView.findViewById(R.id.tv_app_name);
        tv_app_name.setText(appLists.get(position).getAppName());
        // Glide loads the icon asynchronously and cancels an earlier load on the same ImageView,
        // so a recycled cell does not end up with the previous app's icon.
        Glide.with(context).load(appLists.get(position).getAppImage()).into(iv_app_icon);
        return convertView;
    }
}
