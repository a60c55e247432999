/*
 * Supplies list rows that each show a name and a drawable image, both taken from their arrays at
 * the row's position. getView inflates offer_item only when no recycled row is offered. It then
 * overwrites both the text and the image, so a reused row never keeps its earlier content.
 */
package com.brinono.android;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.android.R;

/**
 * Row adapter over parallel arrays of drawable resource IDs and names. The count comes from
 * names, so images needs at least as many entries.
 */
public class HomeLazyAdapter extends BaseAdapter {

    private Activity activity;
    private int[] images;
    private String[] names;
    /**
     * Static, so each new adapter overwrites the inflater that all instances use.
     */
    private static LayoutInflater inflater=null;

    public HomeLazyAdapter(Activity a, int[] homeImages, String[] homeNames) {
        activity = a;
        images = homeImages;
        names = homeNames;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return names.length;
    }

    /**
     * Returns the position itself rather than any row data.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        if(convertView==null)
            vi = inflater.inflate(R.layout.offer_item, null);

        TextView text=(TextView)vi.findViewById(R.id.text);
        ImageView image=(ImageView)vi.findViewById(R.id.image);

        text.setText(names[position]);
        // images[position] must be a valid drawable resource ID for the row to show its picture.
        image.setImageResource(images[position]);

        return vi;
    }
}
