// Stand-in for the SlidingMenu library: a FrameLayout holding the menu ("behind", at the left)
// under the activity's content ("above"). showMenu() shows the menu and shifts the content
// right by the menu's width; showContent() hides it again. No dragging and no animation:
// touch mode and fade degree are only stored.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout behindFrame;
    private final FrameLayout aboveFrame;

    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset = 0;
    private float fadeDegree = 0f;
    private int shadowWidth = 0;
    private Drawable shadowDrawable;
    private boolean menuShowing = false;

    public SlidingMenu(Context context) {
        super(context);
        behindFrame = new FrameLayout(context);
        behindFrame.setVisibility(View.INVISIBLE);
        addView(behindFrame, new FrameLayout.LayoutParams(menuWidth(),
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        aboveFrame = new FrameLayout(context);
        addView(aboveFrame, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTouchModeAbove(int mode) {
        touchModeAbove = mode;
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
        invalidate();
    }

    public void setShadowDrawable(int resId) {
        shadowDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    /** The menu is as wide as the screen less this offset. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) behindFrame.getLayoutParams();
        lp.width = menuWidth();
        behindFrame.setLayoutParams(lp);
        if (menuShowing) {
            aboveFrame.setTranslationX(lp.width);
        }
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /**
     * Moves the children of the activity's content view into this menu's content frame and puts
     * this menu into the content view. Only SLIDING_CONTENT is used; other styles are handled
     * the same way.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            content.removeViewAt(0);
            aboveFrame.addView(child, lp);
        }
        content.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu layout into the menu frame at once, so its views can be found. */
    public void setMenu(int layoutRes) {
        behindFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behindFrame, true);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        behindFrame.setVisibility(View.VISIBLE);
        aboveFrame.setTranslationX(behindFrame.getLayoutParams().width);
        invalidate();
    }

    public void showContent() {
        menuShowing = false;
        aboveFrame.setTranslationX(0);
        behindFrame.setVisibility(View.INVISIBLE);
        invalidate();
    }

    /** Draws the shadow as a strip just left of the shifted content while the menu shows. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (menuShowing && shadowDrawable != null && shadowWidth > 0) {
            int right = (int) (aboveFrame.getLeft() + aboveFrame.getTranslationX());
            shadowDrawable.setBounds(right - shadowWidth, aboveFrame.getTop(), right,
                    aboveFrame.getBottom());
            shadowDrawable.draw(canvas);
        }
    }

    private int menuWidth() {
        int width = getResources().getDisplayMetrics().widthPixels - behindOffset;
        return width > 0 ? width : 0;
    }
}
