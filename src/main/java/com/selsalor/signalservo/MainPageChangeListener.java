package com.selsalor.signalservo;

import android.support.v4.view.ViewPager;
import android.view.animation.TranslateAnimation;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;
    int currentOffset;
    int indicatorWidth;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
        this.currentOffset = activity.imageWidth;
        this.indicatorWidth = activity.imageOffset * 2;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        TranslateAnimation localTranslateAnimation = new TranslateAnimation(currentOffset * activity.spacing, currentOffset * position, 0.0F, 0.0F);
        activity.spacing = position;
        switch (activity.spacing)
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
            default:
                activity.highlightStatusTab();
        }
        localTranslateAnimation.setFillAfter(true);
        localTranslateAnimation.setDuration(300L);
        activity.signalImage.startAnimation(localTranslateAnimation);
    }
}
