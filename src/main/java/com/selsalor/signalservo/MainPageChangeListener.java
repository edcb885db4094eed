/*
 * Keeps the tab strip in step with the pager. On each page selection it highlights the matching
 * tab and slides signalImage from the old tab's x offset to the new one. The tab width is copied
 * from activity.imageWidth when the listener is constructed, so later changes to that field are
 * not seen.
 */
package com.selsalor.signalservo;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    int tabWidth;
    int indicatorMargins;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
        this.tabWidth = activity.imageWidth;
        this.indicatorMargins = activity.imageOffset * 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Built before currentPage is updated, so the start x uses the old page. Example: with
        // tabWidth 120, moving from page 1 to 3 animates x from 120 to 360.
        TranslateAnimation animation = new TranslateAnimation(tabWidth * activity.currentPage, tabWidth * position, 0.0F, 0.0F);
        activity.currentPage = position;
        switch (activity.currentPage)
        {
            case 0:
                activity.highlightStatusTab();
                break;
            case 1:
                activity.highlightEventTab();
                break;
            case 2:
                activity.highlightThirdTab();
                break;
            case 3:
                activity.highlightCloudTab();
                break;
            // Any position outside 0 to 3 falls back to the status tab highlight.
            default:
                activity.highlightStatusTab();
        }
        // Fill-after keeps the image at its end offset once the 300 ms slide ends.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.signalImage.startAnimation(animation);
    }
}
