/*
 * Shows a list of ColorModel entries as color swatches, one inflated item_color row per entry.
 * getView reuses rows through a ViewHolder stored as the row's tag. It then makes the swatch at
 * selectedPosition taller with its more icon shown, and gives every other swatch the shorter size
 * with the icon gone. Position 0 always draws a mipmap background instead of a thumb color.
 * setSelectedPosition only stores the index, so the change shows on the next getView pass.
 */
package melsario.logomaker.Activity.textHelper.adapter;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import melsario.logomaker.Activity.textHelper.model.ColorModel;
import melsario.logomaker.R;

public class ColorAdapter extends BaseAdapter {

	ArrayList<ColorModel> colors;
	private LayoutInflater inflater;
	Context context;

	public static class ViewHolder {
		LinearLayout colorLayout;
		ImageView moreIcon;
	}

	/**
	 * Starts at 1, so the first entry after the position-0 one shows as selected until a caller
	 * picks another.
	 */
	private int selectedPosition = 1;

	public ColorAdapter(Context context,ArrayList<ColorModel> colors) {
		this.context = context;
		this.colors = colors;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private int convertDpToPx(int dp){

		// Scales dp by the horizontal dpi over the 160 dpi baseline. For example, 50 dp at 320
		// xdpi gives round(50 * 2) = 100 px.
		return Math.round(dp*(context.getResources().getDisplayMetrics().xdpi/DisplayMetrics.DENSITY_DEFAULT));
	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return colors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its ViewHolder as a tag, so findViewById runs only when a
		// row is first inflated.
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_color, null);
			holder = new ViewHolder();

			holder.colorLayout = convertView.findViewById(R.id.ll_color);


			holder.moreIcon=convertView.findViewById(R.id.iv_more);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both branches set size, gravity and icon visibility, because a recycled row may still
		// hold the other state. The selected swatch is 80 dp tall and the others are 70 dp.
		if(position==selectedPosition){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(convertDpToPx(50), convertDpToPx(80), Gravity. CENTER);
				holder.colorLayout.setGravity(Gravity.CENTER);
				holder.colorLayout.setLayoutParams(param);

				holder.moreIcon.setVisibility(View.VISIBLE);
			}

		}else{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){

				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(convertDpToPx(50), convertDpToPx(70), Gravity. CENTER);

				holder.colorLayout.setGravity(Gravity.CENTER);
				holder.colorLayout.setLayoutParams(param);
				holder.moreIcon.setVisibility(View.GONE);
			}



		}

		// Position 0 uses the R.mipmap.transparrent drawable, so that entry's thumb color is never
		// read.
		if(position==0){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				holder.colorLayout.setBackground(context.getResources().getDrawable(R.mipmap.transparrent));
			}

		}else {

			holder.colorLayout.setBackgroundColor(colors.get(position).getThumbColor());
		}



		System.gc();
		return convertView;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}
}
