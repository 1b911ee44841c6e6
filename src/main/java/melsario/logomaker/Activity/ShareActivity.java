/*
 * Shows the finished image and its saved file path, both read from ImageEditingActivity's static
 * finalEditedBitmapImage and urlForShareImage, along with share buttons. Each app button sends an
 * ACTION_SEND image intent pinned to one package. The intent carries a file URI for that path and
 * a caption built from Utility.app_name and Utility.package_name. If the target app is absent, a
 * toast is shown instead. Share More sends the same content through the system chooser. Home
 * finishes with RESULT_OK, while back finishes without a result.
 */
package melsario.logomaker.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import melsario.logomaker.R;
import melsario.logomaker.Utility.Utility;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ic_back, home, iv_whatsapp, iv_hike, iv_instagram, iv_facebook, iv_Twitter, iv_Share_More;
    private ImageView finalimg;
    private TextView ic_path;
    /**
     * A result arriving with this request code and RESULT_OK is forwarded to the caller, and then
     * this activity finishes.
     */
    private static final int ACT_FLAG = 111;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        bindview();

    }

    private void bindview() {
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        finalimg = (ImageView) findViewById(R.id.finalimg);
        // The static bitmap has to be set before this screen opens; if it is null, the ImageView
        // shows nothing.
        finalimg.setImageBitmap(ImageEditingActivity.finalEditedBitmapImage);
        ic_path = (TextView) findViewById(R.id.ic_path);
        ic_path.setText(ImageEditingActivity.urlForShareImage);

        home = (ImageView) findViewById(R.id.home);
        home.setOnClickListener(this);
        iv_whatsapp = (ImageView) findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_hike = (ImageView) findViewById(R.id.iv_hike);
        iv_hike.setOnClickListener(this);
        iv_instagram = (ImageView) findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook = (ImageView) findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_Share_More = (ImageView) findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);
        iv_Twitter = (ImageView) findViewById(R.id.iv_Twitter);
        iv_Twitter.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACT_FLAG:
                    setResult(RESULT_OK);
                    finish();
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The intent is built on every click, including home and back. urlForShareImage must
        // therefore be non-null, because new File(null) throws NullPointerException.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, Utility.app_name + " Create By : " + Utility.package_name);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)));

        switch (v.getId()) {
            case R.id.home:
                // RESULT_OK lets the caller unwind too, as SecondActivity does for its own request
                // 111.
                setResult(RESULT_OK);
                ShareActivity.this.finish();
                break;
            case R.id.ic_back:
                finish();
                break;

            case R.id.iv_whatsapp:
                try {

                    // setPackage limits delivery to that single package. If the package is not
                    // installed, startActivity throws ActivityNotFoundException, and the broad
                    // catch turns it into a toast.
                    share.setPackage("com.whatsapp");
                    startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.iv_hike:
                try {

                    share.setPackage("com.bsb.hike");
                    startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Hike doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;


            case R.id.iv_instagram:
                try {


                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {

                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.iv_facebook:
                try {
                    share.setPackage("com.facebook.katana");
                    startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.iv_Twitter:
                try {

                    share.setPackage("com.twitter.android");
                    startActivity(share);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }


                break;
            case R.id.iv_Share_More:
                // A separate intent with the same content but no package, so the chooser can list
                // every app that accepts images.
                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                i.setType("image/*");
                i.putExtra(Intent.EXTRA_TEXT, Utility.app_name + " Create By : " + Utility.package_name);
                i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(ImageEditingActivity.urlForShareImage)));

                // createChooser forces the picker to appear even when a default handler is set.
                startActivity(Intent.createChooser(i, "Share Image using"));

                break;


        }
    }
}
