/*
 * Serves a fixed list of fragments to a ViewPager by position. The page count comes from the
 * titles array, so fragments must hold at least as many entries as titles.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.List;

public class TabsPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    String[] titles;
    List<Fragment> fragments;

    public TabsPagerAdapter(androidx.fragment.app.FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

}
