/*
 * Builds list rows that pair each performance name with its date, reusing a recycled row view when
 * the list passes one in and filling its two text views by position.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.android.R;

public class TicketmasterLazyAdapter extends BaseAdapter {
	
	public ImageDownloader imageLoader;
	private String[] eventPerfDates;
	private String[] performanceNames;
	private Activity activity;

	private static LayoutInflater inflater=null;
	
	public TicketmasterLazyAdapter(Activity a, String[] perfDates, String[] perfNames, String[] ticketmasterURLs) {
	
		activity = a;
		eventPerfDates = perfDates;
		performanceNames = perfNames;
		// The inflater is static, so each new adapter replaces the one shared by all instances.
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The row count follows the dates array, so the names array must hold at least as many
		// entries.
		return eventPerfDates.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not an element of either array.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row keeps its old views; both texts are overwritten below, so its earlier
		// content never shows.
		if(convertView==null)
			vi = inflater.inflate(R.layout.ticketmaster_item, null);
	
		TextView text = (TextView)vi.findViewById(R.id.text);
		TextView dateText = (TextView)vi.findViewById(R.id.subtext);
		
		text.setText(performanceNames[position]);
		dateText.setText(eventPerfDates[position]);
	
		return vi;
	}
}
