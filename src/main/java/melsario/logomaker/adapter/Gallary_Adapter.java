/*
 * Shows a grid of saved image files and lets the user preview, share, set as wallpaper or delete
 * each one. The constructor keeps the caller's path list by reference, so a delete here also
 * shrinks the caller's list. getView inflates or reuses a cell and caches its child views in a
 * ViewHolder. On every bind it attaches the four click listeners for the current position, then
 * loads a center-cropped thumbnail with Glide. A delete removes the file and its list entry,
 * broadcasts a media scan for that file and refreshes the grid.
 */
package melsario.logomaker.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import melsario.logomaker.R;
import melsario.logomaker.Utility.Utilities;
import melsario.logomaker.Utility.Utility;

public class Gallary_Adapter extends BaseAdapter {


    /**
     * One path per cell; list position is the position that getCount, Glide and every listener
     * use.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private static LayoutInflater inflater = null;
    private Activity dactivity;
    SparseBooleanArray checkedItems;
    private int imageSize;

    public Gallary_Adapter(Activity pactivity, ArrayList<String> pimagepaths) {
        dactivity = pactivity;
        imagePaths = pimagepaths;
        inflater = (LayoutInflater) dactivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkedItems = new SparseBooleanArray(imagePaths.size());
    }

    /**
     * Decodes the whole file into a 32-bit ARGB bitmap, installs it as the system wallpaper, then
     * suggests half the screen size as the wallpaper dimensions; on a 1080 by 1920 display that is
     * 540 by 960. An IOException from the wallpaper manager shows the failure toast instead of the
     * success toast.
     */
    private void setWallpaper(String imageName, String path) {

        WallpaperManager myWallpaperManager = WallpaperManager
                .getInstance(dactivity);
        DisplayMetrics dm = new DisplayMetrics();
        dactivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;


        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            myWallpaperManager.setBitmap(bitmap);
            myWallpaperManager.suggestDesiredDimensions(width / 2, height / 2);
            Toast.makeText(dactivity, "Wallpaper Set", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(dactivity, "Wallpaper not set", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a cell's child views so a recycled cell skips the findViewById lookups; it is stored
     * as the cell's tag.
     */
    static class ViewHolder {
        public FrameLayout frm;
        ImageView iconImage, setAsButton;
        LinearLayout deleteButton, shareButton;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Screen size in pixels, used only to size newly inflated cells.
        final int width = dactivity.getResources().getDisplayMetrics().widthPixels;
        final int height = dactivity.getResources().getDisplayMetrics().heightPixels;


        if (convertView == null) {
            convertView = LayoutInflater.from(dactivity).inflate(R.layout.list_gallary, parent, false);
            holder = new ViewHolder();
            // Each new cell is half the screen wide and half the screen tall minus 80 pixels, so
            // on a 1080 by 1920 display it is 540 by 880, with 8 pixels of padding inside.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width / 2, height / 2 - 80));
            convertView.setPadding(8, 8, 8, 8);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.imgIcon);


            holder.deleteButton = (LinearLayout) convertView
                    .findViewById(R.id.imgDelete);
            holder.shareButton = (LinearLayout) convertView
                    .findViewById(R.id.imgShare);
            holder.setAsButton = (ImageView) convertView.findViewById(R.id.imgSetAs);
            convertView.setTag(holder);

        } else {
            // A recycled cell already carries the ViewHolder that was set when it was first
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }


        // Preview, share, set-as and delete listeners are attached on every bind, so a recycled
        // cell acts on the position it currently shows.
        // The preview reads Utilities.IMAGEALLARY rather than imagePaths, so both lists must
        // hold the same images in the same order.
        holder.iconImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview is a translucent, title-less, fullscreen dialog sized to the current
                // display, and touching outside it closes it.
                final Dialog dialog = new Dialog(dactivity, android.R.style.Theme_Translucent);
                DisplayMetrics metrics = new DisplayMetrics();
                dactivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.layout_fullscreen_image);
                dialog.getWindow().setLayout(width, height);
                dialog.setCanceledOnTouchOutside(true);


                ImageView imgDisplay = (ImageView) dialog
                        .findViewById(R.id.imgDisplay);
                Uri myUri = Uri.parse(Utilities.IMAGEALLARY.get(position));
                imgDisplay.setImageURI(myUri);
                dialog.show();

            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The shared text is built from values in Utility, and the image is attached as a
                // file URI made from the path at this position.
                share.putExtra(Intent.EXTRA_TEXT, Utility.app_name + " Create By : " + Utility.package_name);
                share.putExtra(Intent.EXTRA_STREAM,
                        Uri.fromFile(new File(imagePaths.get(position))));
                dactivity.startActivity(Intent.createChooser(share,
                        "Share Image using"));
            }
        });

        holder.setAsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setWallpaper("Photo Funia", imagePaths.get(position));
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is deleted until the user confirms; cancelling leaves both the file and
                // the list unchanged, and so does dismissing the cancelable dialog.
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(dactivity);
                alertDialogBuilder.setMessage("Are you sure you want to delete.");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The File object outlives the delete because the scan broadcast below
                        // needs its URI, so the media store can drop the removed image.
                        File file = new File(imagePaths.get(position));
                        if (file.exists()) {
                            file.delete();

                        }
                        // Removing by position shifts every later path down by one, and the
                        // refresh below rebinds the listeners so those cells act on their new
                        // positions.
                        imagePaths.remove(position);
                        dactivity.sendBroadcast(new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                                .fromFile(file)));


                        notifyDataSetChanged();

                        // When the last image is removed, a toast is shown and getCount then
                        // reports zero cells.
                        if (imagePaths.size() == 0) {

                            Toast.makeText(dactivity, "No Image Found..", Toast.LENGTH_LONG).show();
                        }

                    }
                });

                alertDialogBuilder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                });


                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });


        // Glide loads the thumbnail from the file path without blocking the main thread, crops it
        // to fill the cell and fades it in.
        Glide.with(dactivity)
                .load(imagePaths.get(position))
                .centerCrop()
                .crossFade()

                .into(holder.iconImage);

        System.gc();
        return convertView;
    }



}
