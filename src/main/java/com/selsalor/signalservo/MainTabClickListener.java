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
            case 2131099716:
                activity.pager.setCurrentItem(0);
                activity.highlightStatusTab();
                break;
            case 2131099718:
                activity.pager.setCurrentItem(1);
                activity.highlightEventTab();
                break;
            case 2131099720:
                activity.pager.setCurrentItem(2);
                activity.highlightThirdTab();
                break;
            case 2131099722:
                activity.pager.setCurrentItem(3);
                activity.highlightCloudTab();
                break;
        }
    }
}
