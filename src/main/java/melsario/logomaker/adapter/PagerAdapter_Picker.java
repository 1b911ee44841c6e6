/*
 * Supplies the picker's ViewPager with nine category fragments titled "Set 1" to "Set 9".
 * FragmentPagerAdapter calls getItem only when a page's fragment does not exist yet and keeps the
 * ones it created, so each position gets a new instance once.
 */
package melsario.logomaker.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import melsario.logomaker.fragment.Fragment1;
import melsario.logomaker.fragment.Fragment2;
import melsario.logomaker.fragment.Fragment3;
import melsario.logomaker.fragment.Fragment4;
import melsario.logomaker.fragment.Fragment5;
import melsario.logomaker.fragment.Fragment6;
import melsario.logomaker.fragment.Fragment7;
import melsario.logomaker.fragment.Fragment8;
import melsario.logomaker.fragment.Fragment9;

/**
 * The sticker picker's nine pages, page k showing the category of Fragment k+1.
 */
public class PagerAdapter_Picker extends FragmentPagerAdapter {
    /**
     * The context is not stored or used; only the fragment manager is passed to the superclass.
     */
    public PagerAdapter_Picker(Context context, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fragment1();
            case 1:
                return new Fragment2();
            case 2:
                return new Fragment3();
            case 3:
                return new Fragment4();
            case 4:
                return new Fragment5();
            case 5:
                return new Fragment6();
            case 6:
                return new Fragment7();
            case 7:
                return new Fragment8();
            // The default branch serves position 8; any larger position would also get a
            // Fragment9, but the pager only asks for positions below getCount.
            default:
                return new Fragment9();
        }
    }

    @Override
    public int getCount() {
        // This must match the switch above; raising it without adding a case would add more
        // Fragment9 pages.
        return 9;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions start at zero, so page 0 is titled "Set 1".
        return "Set " + (position + 1);
    }
}
