/*
 * Click handler for the four tab labels. Each id moves the pager to its page, 0 to 3, and
 * highlights that tab. Any other id is ignored.
 */
package com.selsalor.signalservo;

import android.view.View;

class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.tv_status:
                activity.pager.setCurrentItem(0);
                // The highlight is applied here directly because setCurrentItem on the page
                // already shown does not report a page selection.
                activity.highlightStatusTab();
                break;
            case R.id.tv_event:
                activity.pager.setCurrentItem(1);
                activity.highlightEventTab();
                break;
            case R.id.tv_third:
                activity.pager.setCurrentItem(2);
                activity.highlightThirdTab();
                break;
            case R.id.tv_cloud:
                activity.pager.setCurrentItem(3);
                activity.highlightCloudTab();
                break;
        }
    }
}
