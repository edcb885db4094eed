/*
 * Adapter that draws each MenuItem in the side menu list as an icon and a title from the item_menu
 * layout.
 */
package com.selsalor.signalservo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuAdapter extends ArrayAdapter {
	
	final MenuFragment fragment;

	public MenuAdapter(MenuFragment fragment, Context context) {
		super(context, 0);
		
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; a reused row has both its
		// icon and title overwritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.item_menu, null);
		}
		// 设置icon
		((ImageView) convertView.findViewById(R.id.MenuIcon))
				.setImageResource(((MenuItem) getItem(position)).iconResId);
		// 设置title
		((TextView) convertView.findViewById(R.id.MenuTitle))
				.setText(((MenuItem) getItem(position)).title);

		return convertView;
	}

}
