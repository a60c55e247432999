/*
 * Map overlay item that adds an image URL and a location ID to the point, title and snippet.
 * CustomItemizedOverlay reads the location ID when its balloon is tapped.
 */
package com.brinono.android;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

public class CustomOverlayItem extends OverlayItem 
{
  protected String mImageURL;
  protected String locationID;

  public CustomOverlayItem(	GeoPoint point, String title, String snippet, String imageURL, String locID) 
  {
    super(point, title, snippet);
    mImageURL = imageURL;
    locationID = locID;
  }

  public String getImageURL() 
  {
    return mImageURL;
  }

  public void setImageURL(String imageURL) 
  {
	    mImageURL = imageURL;
  }
  
  public String getLocID() 
  {
    return locationID;
  }

}
