package com.selsalor.utils.listview;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selsalor.signalservo.R;

import java.util.List;

/**
 * Shows each string of the list as one row of a CornerListView.
 */
public class CornerListAdapter extends ArrayAdapter<String> {

	public CornerListAdapter(Context context, List<String> items) {
		super(context, R.layout.corner_list_item, items);
	}
}
