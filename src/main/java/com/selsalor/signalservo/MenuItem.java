/*
 * Holder for one menu row's title and drawable id, read by MenuAdapter.
 */
package com.selsalor.signalservo;

class MenuItem {
	final MenuFragment fragment;
	public String title;
	public int iconResId;

	public MenuItem(MenuFragment fragment, String title, int resId) {
		this.fragment = fragment;
		
		this.title = title;
		this.iconResId = resId;
	}
}
