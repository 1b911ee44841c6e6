/*
 * Picks a sticker category from a tabbed ViewPager built by PagerAdapter_Picker, with main_img
 * previewing one fixed drawable for each page index from 0 to 8. The chosen drawable id goes into
 * the static SELECT_STICKER. The preview ImageView is also static, so both are reachable outside
 * this instance. Save opens ImageEditingActivity with request code 111 and shows an AdMob
 * interstitial if one is ready. When that activity returns RESULT_OK, this one passes RESULT_OK on
 * to its own caller and finishes. The interstitial is loaded in onCreate and loaded again after
 * each close.
 */
package melsario.logomaker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import melsario.logomaker.R;
import melsario.logomaker.adapter.PagerAdapter_Picker;

public class SecondActivity extends AppCompatActivity implements View.OnClickListener {
    public static ArrayList<Integer> arrayListStickers = new ArrayList<>();
    /**
     * The initial value is replaced by a drawable resource id as soon as a page listener fires.
     */
    public static int SELECT_STICKER = 20;
    public static ImageView main_img;
    private PagerAdapter_Picker adapter;
    private ViewPager mViewPager;
    private TabLayout tab_layout;
    /**
     * The last page index reported by onPageSelected. It starts at 0 to match the c1 preview set
     * in bindView.
     */
    private int pos = 0;
    private InterstitialAd mInterstitialAdMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second);
        // Must be created before loadAdmobAd, which dereferences mInterstitialAdMob.
        mInterstitialAdMob = createAdmobFullAd();
        loadAdmobAd();
        bindView();
    }

    private void bindView() {

        main_img = (ImageView) findViewById(R.id.main_img);
        // The default preview for page 0, the same drawable as the pos == 0 branch.
        main_img.setImageResource(R.drawable.c1);
        bindTab();
    }

    private void bindTab() {
        tab_layout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new PagerAdapter_Picker(this, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Builds one tab per adapter page and keeps tab and page selection in sync.
        tab_layout.setupWithViewPager(mViewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // Branches on pos, the last selected page, not on the scroll arguments. For
                // example, while swiping from page 2 to page 3 the preview keeps showing h1 until
                // onPageSelected sets pos to 3 and switches to i1.
                if (pos == 0) {
                    SELECT_STICKER = R.drawable.c1;
                    main_img.setImageResource(R.drawable.c1);
                } else if (pos == 1) {
                    SELECT_STICKER = R.drawable.e1;
                    main_img.setImageResource(R.drawable.e1);
                } else if (pos == 2) {
                    SELECT_STICKER = R.drawable.h1;
                    main_img.setImageResource(R.drawable.h1);
                } else if (pos == 3) {
                    SELECT_STICKER = R.drawable.i1;
                    main_img.setImageResource(R.drawable.i1);
                } else if (pos == 4) {
                    SELECT_STICKER = R.drawable.k1;
                    main_img.setImageResource(R.drawable.k1);
                } else if (pos == 5) {
                    SELECT_STICKER = R.drawable.l1;
                    main_img.setImageResource(R.drawable.l1);
                } else if (pos == 6) {
                    SELECT_STICKER = R.drawable.m1;
                    main_img.setImageResource(R.drawable.m1);
                } else if (pos == 7) {
                    SELECT_STICKER = R.drawable.n1;
                    main_img.setImageResource(R.drawable.n1);
                } else if (pos == 8) {
                    SELECT_STICKER = R.drawable.o1;
                    main_img.setImageResource(R.drawable.o1);
                }

            }

            @Override
            public void onPageSelected(int i) {
                // pos is stored first so that later onPageScrolled calls use the newly selected
                // page. Indices outside 0 to 8 leave SELECT_STICKER and the preview unchanged.
                pos = i;
                if (pos == 0) {
                    SELECT_STICKER = R.drawable.c1;
                    main_img.setImageResource(R.drawable.c1);
                } else if (pos == 1) {
                    SELECT_STICKER = R.drawable.e1;
                    main_img.setImageResource(R.drawable.e1);
                } else if (pos == 2) {
                    SELECT_STICKER = R.drawable.h1;
                    main_img.setImageResource(R.drawable.h1);
                } else if (pos == 3) {
                    SELECT_STICKER = R.drawable.i1;
                    main_img.setImageResource(R.drawable.i1);
                } else if (pos == 4) {
                    SELECT_STICKER = R.drawable.k1;
                    main_img.setImageResource(R.drawable.k1);
                } else if (pos == 5) {
                    SELECT_STICKER = R.drawable.l1;
                    main_img.setImageResource(R.drawable.l1);
                } else if (pos == 6) {
                    SELECT_STICKER = R.drawable.m1;
                    main_img.setImageResource(R.drawable.m1);
                } else if (pos == 7) {
                    SELECT_STICKER = R.drawable.n1;
                    main_img.setImageResource(R.drawable.n1);
                } else if (pos == 8) {
                    SELECT_STICKER = R.drawable.o1;
                    main_img.setImageResource(R.drawable.o1);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
    }
    private void loadAdmobAd() {
        // Each call issues a fresh request for the same ad instance.
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    private InterstitialAd createAdmobFullAd() {
        InterstitialAd admobAd = new InterstitialAd(this);
        // The ad unit id is read from a string resource.
        admobAd.setAdUnitId(getString(R.string.interstitial_full_screen));


        admobAd.setAdListener(new AdListener() {

            @Override
            public void onAdOpened() { }


            @Override
            public void onAdLoaded() {

            }
            @Override
            public void onAdClosed()
            {
                // A shown interstitial must load again before isLoaded returns true, so reloading
                // here lets a later save show another ad.
                loadAdmobAd();
            }
        });

        return admobAd;
    }
    private void showAdmobInterstitial() {
        // If no ad has loaded yet, showing is skipped silently and the save flow carries on.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.ic_save:
                // Request code 111 must match the case in onActivityResult. The editor is started
                // first, and the ad is shown afterwards.
                startActivityForResult(new Intent(SecondActivity.this, ImageEditingActivity.class),111);
                showAdmobInterstitial();
                break;

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from request 111 closes this activity; any other result leaves the picker
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    // Passes RESULT_OK on to this activity's own caller, so a completed save
                    // unwinds the activity chain.
                    setResult(RESULT_OK);
                    SecondActivity.this.finish();
                    break;

            }
        }
    }
}
