/*
 * A PopupWindow subclass that adds nothing to its base class.
 */
package com.selsalor.signalservo;

import android.widget.PopupWindow;

public class PlainPopupWindow extends PopupWindow {
}
