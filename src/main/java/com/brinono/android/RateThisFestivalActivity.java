/*
 * Lets the user rate the festival whose id is stored under "festivalid" in the "SHARED_PREF"
 * preferences, and send that rating with an optional email and comments. The send button rejects
 * ratings below 1, strips the placeholder texts and issues a GET request in a background task; a
 * response body of exactly "1" counts as success. On success, updateRatingsData appends the
 * festival id to the shared TabsViewPagerFragmentActivity.ratingsData list and then serializes
 * that whole list to the private file "PGG-RATINGS". The dialogs for both outcomes, like the back
 * action, move the shared pager to page 23, and the host activity must implement
 * VenuesActivity.Callback.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.android.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class RateThisFestivalActivity extends Fragment {

    Button sendRatingBtn;
    TextView titleText;
    RatingBar ratingBar;
    EditText emailBox;
    EditText commentsBox;

    VenuesActivity.Callback mCallBack;

    /**
     * Set to true only after a successful submission has been added to ratingsData and saved.
     */
    boolean venueRated;
    Context context;
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallBack = (VenuesActivity.Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement " + VenuesActivity.Callback.class.getName());
        }
    }

    

    /**
     * Each call overwrites the file with the entire ratingsData list using Java object
     * serialization, so the list and its maps must be serializable. Failures are only printed.
     */
    public void saveRatings() {
    	try
        {
    		FileOutputStream fos = getActivity().openFileOutput("PGG-RATINGS", Context.MODE_PRIVATE);
    		try {
    		ObjectOutputStream oos=new ObjectOutputStream(fos);
    		oos.writeObject(TabsViewPagerFragmentActivity.ratingsData);
    		oos.close();
    		} finally {
    			fos.close(); // also when the object stream fails
    		}
        }
    	catch(FileNotFoundException e) {e.printStackTrace();}
        catch (IOException e)
    	{
        	e.printStackTrace();
    	}
	}



    /**
     * Each return to the page starts blank, with rating 0 and the placeholder texts restored. The
     * null checks cover a fragment whose onCreateView returned null, since setupView then never
     * assigned these fields.
     */
    public void onResume() {
        super.onResume();

        //reset the info
        if(ratingBar!=null)
        	ratingBar.setRating(0);
        if(emailBox!=null)
        	emailBox.setText("Email Address (Optional)");
        if(commentsBox!=null)
        	commentsBox.setText("Your Comments (Optional)");

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
   
    	
    	context=getActivity().getApplicationContext();
    	
        View v;
        if (container == null) {
            // If this call is happening from oncreate instead of onresume, there is no containerfor the
            // fragment to be added to the viewgroup.
            return null;
        } else {

            v = inflater.inflate(R.layout.rate_this_layout, container, false);
            setupView(v);

        }
        return v;
    }

    /**
     * Returns the full response body decoded with the platform default charset; I/O errors go to
     * the caller, which catches them in the background task.
     */
    public String stringOfUrl(String addr) throws IOException {   //downloads info from io
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        URL url = new URL(addr);
        output.write(IOUtils.toByteArray(url));          // use some Apache Commons I/O
        return output.toString();
    }

    public void setupView(View view) {
    	 TabsViewPagerFragmentActivity.tracker.trackPageView("/Rate-This-Festival-View");
         
        ratingBar = (RatingBar) view.findViewById(R.id.ratingBar1);
        titleText=(TextView) view.findViewById(R.id.titleText);
        titleText.setText("Rate This Festival");

        //emailBox is the email address text box
        emailBox = (EditText)view.findViewById(R.id.editText1);//get edittext component
        // The placeholder is stored in the box as real text, so the first touch clears it.
        // Returning false lets the EditText still handle the touch for focus and cursor placement.
        emailBox.setOnTouchListener(new View.OnTouchListener() {  //listen if it s been touched so we can clear text field
            public boolean onTouch(View v, MotionEvent event) {
                if (emailBox.getText().toString().equals("Email Address (Optional)")) {
                    emailBox.setText("");//clear edittext
                }
                return false;
            }
        });
        
        sendRatingBtn = (Button) view.findViewById(R.id.button1);
        sendRatingBtn.setClickable(true);
        sendRatingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check is below 1, not 0, so any rating under one star, such as 0.5 where the
                // bar allows it, is rejected along with no rating.
                if (ratingBar.getRating() < 1) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle("Please select a rating for this festival!");
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setIcon(R.drawable.rating_star);
                    alertDialog.show();
                }
                else
                {

                if (ratingBar.getRating() > 0) {

                    // Placeholders are cleared before the values are read, so a box left untouched
                    // is sent as an empty string rather than as its hint text.
                    if (emailBox.getText().toString().equals("Email Address (Optional)"))
                    {
                    	emailBox.setText("");//clear edittext
                    }
                    
                    // commentsBox is looked up lower in setupView, after this listener is
                    // attached. It is assigned by the time any click arrives, because setupView
                    // completes first.
                    if (commentsBox.getText().toString().equals("Your Comments (Optional)"))
                    {
                    	commentsBox.setText("");//clear edittext
                    }
                            
                        
                        SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);            
                        // "-" is sent as the id when no festival id has been stored.
                        String festivalID = sharedPref.getString("festivalid", "-"); 
                	
                	
                        String type = "Festival";
                        // Float.toString yields text such as "4.0" for four stars.
                        String theRating = Float.toString(ratingBar.getRating());
                        // Email and comments are URL-encoded so that spaces, ampersands and
                        // similar characters cannot break the query string; for example "great
                        // show" becomes "great+show".
                        String theEmailAddress = URLEncoder.encode(emailBox.getText().toString());
                        String theComments = URLEncoder.encode(commentsBox.getText().toString());

                        // All query values are captured on the UI thread before the task starts,
                        // so later edits to the boxes do not change what is sent.
                        new AsyncTask<Void, Integer, String>() {
                        	// The request goes out off the UI thread, where the platform allows no network access
                        	protected String doInBackground(Void... none) {
                        String ans="";
                        try{
                        ans=stringOfUrl("http://api-host.example/addVenueRating.php?id=" + festivalID +"&type=" + type + "&rating=" + theRating + 
                        		"&email=" + theEmailAddress + "&comments="+theComments);
                        }
                        catch (IOException e) {
    						e.printStackTrace();
    					} 
                           	        
                       
                        	return ans;
                        	}
                        	protected void onPostExecute(String ans) {
                        	if (getActivity() == null) return; // the fragment has left its activity
                        // Only the exact body "1" counts as success. Anything else, including the
                        // empty string left by a failed request, shows the error dialog. On
                        // success, the ratings-list update starts before the dialog appears.
                        if(ans.equals("1"))
                        {
                        //store this rating in the saved ratings data
                        new updateRatingsData().execute("");
                        
                        //show popup that rating is received
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle("Rating Received! Thank You!");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                
                                	TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
                                }
                            });
                            //set icon & show
                            alertDialog.setIcon(R.drawable.rating_star);
                            alertDialog.show();
                        }
                        else
                        {
                        
                        	//show error message
                        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                            alertDialog.setTitle("Oops! Something went wrong. Please Try Again.");
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                               
                                	TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
                                }
                            });
                            //set icon & show
                            alertDialog.setIcon(R.drawable.rating_star);
                            alertDialog.show();
                            
                        }
                        	}
                        }.execute();
                    
                }
                }
            }
            });

            
    
            //commentsBox is the comments text box
            commentsBox = (EditText) view.findViewById(R.id.editText2);//get edittext component
            // Same placeholder handling as the email box, applied to the comments text.
            commentsBox.setOnTouchListener(new View.OnTouchListener() {  //listen if it s been touched so we can clear text field
                public boolean onTouch(View v, MotionEvent event) {
                    if (commentsBox.getText().toString().equals("Your Comments (Optional)")) {
                        commentsBox.setText("");//clear edittext
                    }
                    return false;
                }
            });
        
    }

    public static void onBackPressed()
    {
    	TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(23);
    }
    
    /**
     * Appends a map with the single key "ID" to the shared list in the background, then on the UI
     * thread saves the list and marks the page rated. saveRatings must run after the append, or
     * the file would lack the new entry.
     */
    public class updateRatingsData extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
        	
        	
        	SharedPreferences sharedPref = context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE);            
        	// Here the fallback id is an empty string, unlike the "-" used when sending.
        	String festivalID = sharedPref.getString("festivalid", "");        	
			  
			Map<String, String> value = new HashMap<String, String>();
			value.put("ID",festivalID);
			TabsViewPagerFragmentActivity.ratingsData.add(value);			
		        	
        	return null;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            saveRatings();
            venueRated = true;           
        }
    }
}
