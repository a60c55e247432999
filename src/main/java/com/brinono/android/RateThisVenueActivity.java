/*
 * Shows a form where the user rates the current venue, with optional email and comments, and sends
 * the rating to a web endpoint. After onCreateView inflates the layout, setupView binds the
 * widgets and listeners. A click builds the query values, and an AsyncTask fetches the response
 * off the UI thread and checks for the text "1". On success, updateRatingsData appends the venue
 * id to the shared static ratings list, and saveRatings serializes that list to a private file.
 * The venue id comes from shared preferences under "venueid", and each result dialog moves the
 * shared pager to page 16.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * A support-library Fragment whose widget fields stay null until setupView runs, which is why
 * onResume checks each one.
 */
public class RateThisVenueActivity extends Fragment {
		
	RatingBar ratingBar;   // Rating Bar
	/**
	 * Holds the host activity cast to the callback interface in onAttach, so a wrong host fails at
	 * attach time.
	 */
	VenuesActivity.Callback mCallBack; 
    /**
     * Application context taken in onCreateView; the click handler and updateRatingsData read
     * shared preferences through it, so both rely on onCreateView having run first.
     */
    Context context;   
    Button sendRatingBtn; // "Send Rating" Button
    EditText emailBox, commentsBox; // Email & Comments Texts
    TextView titleText; // Title Text
    /**
     * Set true only after a successful submission has been added to the list and saved to the
     * ratings file.
     */
    boolean venueRated;
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);            
	    // This makes sure that the host Activity has implemented the callback interface
	    // If not, it throws an exception
	    try {
	        mCallBack = (VenuesActivity.Callback) activity;
	    } catch (ClassCastException e) {
	        throw new ClassCastException(activity.toString() + " must implement " + VenuesActivity.Callback.class.getName());
	    }
		}
    
	// Update ratings data file
    public void saveRatings()
	 {

		try {
	        // MODE_PRIVATE without append truncates the file, so each call replaces the saved copy
	        // with the whole current list.
	        FileOutputStream fos = getActivity().openFileOutput("PGG-RATINGS", Context.MODE_PRIVATE);
	        try {
	        ObjectOutputStream oos = new ObjectOutputStream(fos);
	        // Java serialization writes the whole list; an element that is not Serializable throws
	        // NotSerializableException, an IOException caught below.
	        oos.writeObject(TabsViewPagerFragmentActivity.ratingsData);
	                // Closing the object stream flushes its buffered bytes into fos before fos
	                // itself is closed.
	                oos.close();
	        } finally {
	        	fos.close(); // also when the object stream fails
	        }
	        
	    } catch (FileNotFoundException e) {
	            // Errors are only printed, so callers get no signal that saving failed.
	            e.printStackTrace();
	        } catch (IOException e) {
	                e.printStackTrace();
	            }
		 
	 }


     @Override
     public void onResume() 
     {
    	 super.onResume();
    	 
    	  // The widgets are null when onCreateView returned no view, so each reset is guarded.
    	  if (ratingBar!=null) 
          { 
           ratingBar.setRating(0); // Clear rating
           
          } 
    	  
    	  if (emailBox!=null) 
          { 
    		  // The placeholder is set as real text rather than as a hint, so the touch and click
    		  // handlers compare against this exact string; changing it here means changing it
    		  // there too.
    		  emailBox.setText("Email Address (Optional)"); //Set Text           
          } 
    	  
    	  if (commentsBox!=null) 
          {   
    		  commentsBox.setText("Your Comments (Optional)"); // Set Text  
          } 
     }
 
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{	
            
		   // Taken before the container check, so context is set even when no view is built.
		   context = getActivity().getApplicationContext();
		 
	       // With no container the fragment has no UI and setupView is skipped, leaving every
	       // widget field null.
	       if (container == null) 
	          return null;
	   
	       View view = inflater.inflate(R.layout.rate_this_layout, container, false);
	       setupView(view);

	       return view; 
	}
	
	// Pull String from URL
	public String stringOfUrl(String s) throws IOException 
	{
		    ByteArrayOutputStream output = new ByteArrayOutputStream();
		    URL url = new URL(s);
		    // IOUtils reads the whole response into memory, and toString decodes it with the
		    // platform default charset; a malformed URL or a network failure propagates as
		    // IOException.
		    output.write(IOUtils.toByteArray(url));
		    return output.toString();
	}
	
	// Set up view
	public void setupView(View view)
    {

		// Records a page view on the shared static tracker each time the view is built.
		TabsViewPagerFragmentActivity.tracker.trackPageView("/Rate-This-Venue-View");
		
		 ratingBar = (RatingBar) view.findViewById(R.id.ratingBar1);
		 
		 titleText = (TextView) view.findViewById(R.id.titleText);
		 titleText.setText("Rate This Venue"); // Set Text

		// Email Address Box
		 emailBox = (EditText) view.findViewById(R.id.editText1);
		 // Clears the placeholder on a touch only while it is still there; once the user has
		 // typed, later touches leave the text alone.
		 emailBox.setOnTouchListener(
					new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (emailBox.getText().toString().equals("Email Address (Optional)"))
								emailBox.setText(""); // Set Text
							// Returning false lets the EditText still handle the touch, so it
							// gains focus and places the cursor.
							return false;
						}
					});
		 
		 sendRatingBtn=(Button)view.findViewById(R.id.button1);
		 sendRatingBtn.setClickable(true);
		
		// Send Rating Button OnClick
         sendRatingBtn.setOnClickListener(new View.OnClickListener() 
                { 

                	@Override
                    public void onClick(View v) 
                    {
                		                	
                	// If rating of 0
                	if (ratingBar.getRating()<1) // If a rating of 0 (not rated)
                	{
                		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

	    	    	    	 // Setting Dialog Title
	    	    	    	 alertDialog.setTitle("Please select a rating for this venue!");

	    	    	    	// Setting OK Button
	    	    	    	 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	    	    	    	 // The button only dismisses the dialog.
	    	    	    	 @Override
	    	    	    	 public void onClick(DialogInterface dialog, int which) {
	    	    	     
	    	    	    	 }         
	    	    	     });

	    	    	    // Setting Icon to Dialog
	    	    	    alertDialog.setIcon(R.drawable.rating_star);

	    	    	    // Showing Alert Message
	    	    	    alertDialog.show();        
                	}
                	else 
                	if (ratingBar.getRating()>0) 
                 	{
      
                		// Clear default text for BLANK fields
                		if (emailBox.getText().toString().equals("Email Address (Optional)"))
                			emailBox.setText("");
                		
                		// Placeholders still in place are sent as empty strings, so unchanged
                		// fields never submit the prompt text.
                		if (commentsBox.getText().toString().equals("Your Comments (Optional)"))
                			commentsBox.setText("");
                		
                		
                	 // Falls back to "-" when no venue id has been stored.
                	 String ID=context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE).getString("venueid", "-");

                     String S_TYPE="Venue";
                     // Float.toString gives values such as "4.0" for whole stars or "3.5" for half
                     // stars.
                     String S_RATING=Float.toString(ratingBar.getRating());
                     String S_EMAIL=emailBox.getText().toString();
                     String S_COMMENT=commentsBox.getText().toString();
                     
                     // Replace certain characters
                     String S_EMAIL_MOD=URLEncoder.encode(S_EMAIL);
                     // URL form encoding turns spaces into '+' and escapes '&', so "Great gig &
                     // food" becomes "Great+gig+%26+food" and user text cannot split the query.
                     String S_COMMENT_MOD=URLEncoder.encode(S_COMMENT);
                     						
                    // doInBackground builds the query and returns the response body; onPostExecute
                    // then runs on the UI thread to show the outcome.
                    new AsyncTask<Void, Integer, String>() {
                    	// The request goes out off the UI thread, where the platform allows no network access
                    	protected String doInBackground(Void... none) {
                    // Try to open URL. Respond if SUCCESS or ERROR
          			String ans = "";
                          				
          				try {
          					
          					ans = stringOfUrl("http://gigs-app.example/addVenueRating.php?id="+ID+"&type="+S_TYPE+"&rating="+S_RATING+"&email="+S_EMAIL_MOD+"&comments="+S_COMMENT_MOD);
          					
          				} catch (IOException e) {
          					e.printStackTrace();
          				}
          				
                    	// On any IOException ans stays empty, which onPostExecute treats as a
                    	// failure.
                    	return ans;
                    	}
                    	protected void onPostExecute(String ans) {
                    	if (getActivity() == null) return; // the fragment has left its activity
          				// Connect Success
          				if (ans.equals("1"))
          				{
          					// Only the exact body "1" counts as success; it starts the
          					// record-and-save task before the dialog is shown.
          					new updateRatingsData().execute("");
          					
          		        	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

          	    	    	 // Setting Dialog Title
          	    	    	 alertDialog.setTitle("Your Rating & Comments were Received! Thank You!");

          	    	    	// Setting OK Button
          	    	    	 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          	    	    	 @Override
          	    	    	 public void onClick(DialogInterface dialog, int which) {

          	    	    		 // Dismissing either result dialog moves the shared pager to page
          	    	    		 // 16.
          	    	    		 TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
          	    	     
          	    	    	 }         
          	    	     });

          	    	    // Setting Icon to Dialog
          	    	    alertDialog.setIcon(R.drawable.rating_star);

          	    	    // Showing Alert Message
          	    	    alertDialog.show();
          				}
          				else
          				{
          			    	 AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

          		    	    	 // Setting Dialog Title
          		    	    	 alertDialog.setTitle("Oops! Something went wrong. Please Try Again.");

          		    	    	 // Setting OK Button
          		    	    	 alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
          		    	    	 @Override
          		    	    	 public void onClick(DialogInterface dialog, int which) {
          		    	     
          		    	    		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
          		    	    	 }         
          		    	     });

          		    	    // Setting Icon to Dialog
          		    	    alertDialog.setIcon(R.drawable.rating_star);

          		    	    // Showing Alert Message
          		    	    alertDialog.show();        
          				}
                    	}
                    }.execute();

                  }
                	
                } 

         });       
		
		// Comments Box
		commentsBox = (EditText) view.findViewById(R.id.editText2);
		commentsBox.setOnTouchListener(
				new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (commentsBox.getText().toString().equals("Your Comments (Optional)"))
							commentsBox.setText(""); // Set text
						return false;
					}
				});

    }
	
	// Update ratings data
	 public class updateRatingsData extends AsyncTask<String, Integer, Void>
	 {
		@Override
		protected Void doInBackground(String... params) {
			
			// Defaults to an empty string here, unlike the "-" used when sending.
			String rVenueID=context.getSharedPreferences("SHARED_PREF", Context.MODE_PRIVATE).getString("venueid", "");
								
			  // Save ratings data
		      Map<String, String> rDataSaved = new HashMap<String, String>();
	          rDataSaved.put("ID",rVenueID);
	          // Appends one single-key map per successful rating, so rating the same venue twice
	          // adds two equal entries.
	          TabsViewPagerFragmentActivity.ratingsData.add(rDataSaved);
					 
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {

        }
			
		/**
		 * Runs on the UI thread after doInBackground has extended the list, so the file written by
		 * saveRatings includes the new entry.
		 */
		@Override
		protected void onPostExecute(Void result)
		{	   
			
			// Save ratings data
			saveRatings();
				
			// Show that rating was received
		    venueRated=true;
		    
		}
		  
	}
	
	// Press back button
	public static void onBackPressed() 
	{
		 
	     // Static, so it uses only the shared pager and no instance state.
	     TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(16);
	
	}
    
} // End Rate this venue class
