/*
 * Backs a view pager with fragments and titles held in two parallel lists that addFrag fills
 * together, so position n maps to the nth fragment and the nth title. getItem and getCount read
 * only the fragment list. updateChild pushes the selected child into every registered fragment,
 * and clean empties both lists at once.
 */
package eu.renvino.mychildren.main.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.fragment.BaseFragment;
import eu.renvino.mychildren.child.domain.model.Child;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final List<BaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    private Context context;

    public SectionsPagerAdapter(FragmentManager fm, Context context) {
        super(fm);

        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFrag(BaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public void clean() {
        fragments.clear();
        titles.clear();
    }

    public void updateChild(Child child) {
        for (BaseFragment item : fragments) {
            item.setCurrentChild(child);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are hidden (null) when the portrait_only boolean resource is true; otherwise the
        // title at the same position is returned, which relies on addFrag keeping both lists in
        // step.
        return (context.getResources().getBoolean(R.bool.portrait_only)) ? null : titles.get(position);

    }
}
