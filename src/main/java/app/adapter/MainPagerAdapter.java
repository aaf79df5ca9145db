/*
 * Serves a fixed list of fragments to a pager by position. destroyItem also removes the fragment
 * at that position through the fragment manager, so the manager keeps no cached copy of a page
 * that leaves the pager.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The superclass detaches the fragment first; the extra transaction then removes it
        // outright.
        super.destroyItem(container, position, object);
        // 移除该位置缓存的 Fragment
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.remove(fragments.get(position));
        // commit is asynchronous, so the removal runs later on the main thread rather than before
        // this method returns.
        ft.commit();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
