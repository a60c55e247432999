/*
 * Fills list rows with a venue name, a town and an image loaded from a URL, all taken from
 * parallel arrays by row position. Recycled rows are refilled rather than inflated again, and
 * ImageDownloader sets each row's image in the background.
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

public class LazyAdapter extends BaseAdapter {
	 
    private Activity activity;
    private String[] data;
    private String[] names;
    private String[] towns;
    private static LayoutInflater inflater=null;
    public ImageDownloader imageLoader; 
    private String[] channels = new String[9];
	
    public LazyAdapter(Activity a, String[] d, String[] venueNames, String[] townNames) {
        activity = a;
        data=d;
        names = venueNames;
    	towns = townNames;
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader=new ImageDownloader();
    }
    
    
 
    /**
     * The row count comes from data alone, so names and towns need at least as many entries, or
     * getView fails on later rows.
     */
    public int getCount() {
        return data.length;
    }
 
    /**
     * Returns the position itself, as getItemId does, so callers read a row's values from the
     * arrays by index.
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
        TextView subtext= (TextView) vi.findViewById(R.id.subtext);
        ImageView image=(ImageView)vi.findViewById(R.id.image);
       
        
        text.setText(names[position]);
        subtext.setText(towns[position]);
        
        // The image view is tagged with this URL, so a late download for a recycled row's earlier
        // use is not shown.
        imageLoader.download(data[position], image);
        
        
        return vi;
    }
}
