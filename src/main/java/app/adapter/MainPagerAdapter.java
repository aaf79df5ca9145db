package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g;
import androidx.fragment.app.j;
import androidx.fragment.app.k;

import java.util.ArrayList;

public class MainPagerAdapter extends j {

    private ArrayList<Fragment> fragments;
    private g fragmentManager;

    public MainPagerAdapter(g fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance for this position; no fragment is created here.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // 移除该位置缓存的 Fragment
        k ft = fragmentManager.a();
        // The fragment is read from the list by position, so the list must still hold it at this
        // index.
        ft.o(fragments.get(position));
        ft.g();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
