/*
 * Pager adapter that serves fragments from the activity's fragments list. It holds the same list
 * object, so later changes to that list change getCount and getItem.
 */
package com.selsalor.signalservo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;
    private List<Fragment> items;

    public MainPagerAdapter(MainActivity activity, FragmentManager fragmentManager)
    {
        super(fragmentManager);
        this.activity = activity;
        this.items = activity.fragments;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Fragment getItem(int position)
    {
        // Position must be within 0 to getCount()-1, or List.get throws IndexOutOfBoundsException.
        return this.items.get(position);
    }
}
