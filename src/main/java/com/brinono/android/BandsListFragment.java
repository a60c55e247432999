/*
 * Shows a list of bands fetched as JSON, one genre at a time, and passes the id of a tapped band
 * to the host activity. The genre spinner's listener maps positions 0 to 10 to one of eleven
 * AsyncTask subclasses. Each task downloads and parses its list off the UI thread into bandsInfo.
 * Back on the UI thread, the task splits that list into four parallel lists, builds a LazyAdapter
 * and sets the title, or empties the list and shows a dialog when nothing came back. A row tap
 * reads the id at the same position in bandIDS, stores it in shared preferences and calls the
 * host's Callback; onResume relies on onActivityCreated having already set bandsList.
 */
package com.brinono.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

/**
 * Implements View.OnClickListener only for the filter button, which onClick compares by reference.
 */
public class BandsListFragment extends ListFragment implements View.OnClickListener{

		/**
		 * Static, so the adapter built by the most recent task is shared by every instance of this
		 * class; the spinner adapter in setupView is a local variable of the same name and leaves
		 * this field untouched.
		 */
		public static LazyAdapter adapter;
		/**
		 * Application context taken in onCreateView; it is used to open shared preferences when a
		 * row is tapped, which can only happen after the view exists.
		 */
		Context context;
		ListView bandsList;
		/**
		 * Host activities must implement this interface, and onAttach enforces that. aBandClicked
		 * is called only after the tapped band's id has been committed to preferences.
		 */
		public interface Callback {
		    public void aBandClicked();
		}
		ImageView headerImage;
		ImageDownloader imageDownloader = new ImageDownloader();
		Spinner genresSpinner;
		String selectedGenre;
		Button filterButton;
		
		/**
		 * Each task's background step replaces this list as a whole, and the same task's
		 * onPostExecute reads it. getNews can return Gson's result as is, so readers check it for
		 * null as well as for emptiness.
		 */
		ArrayList<BandListInformation> bandsInfo = new ArrayList<BandListInformation>();
		    
		 Callback mCallBack;
		/**
		 * Four parallel lists filled in one loop, so index i in each describes the same band and
		 * matches row i of the adapter; the row click depends on this to turn a list position into
		 * an entry of bandIDS.
		 */
		ArrayList<String> bandThumbnails = new ArrayList<String>();
		ArrayList<String> bandNames = new ArrayList<String>();
		ArrayList<String> bandGenres = new ArrayList<String>();
		ArrayList<String> bandIDS = new ArrayList<String>();
		
		TextView titleTextView;	
		
		/**
		 * Checks the host at attach time, so a host without Callback fails before any tap. The
		 * rethrown exception names both the host and the interface it lacks.
		 */
		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			try {
		    	mCallBack = (Callback) activity;
		    } catch (ClassCastException e) {
		    	throw new ClassCastException(activity.toString()
		                + " must implement " + Callback.class.getName());
		    }
		}
		@Override
	    public void onResume() {
	         // Empties the row caches each time the fragment resumes; they are filled again only
	         // when a genre task reaches onPostExecute. Rows on screen go with them, and the genre
	         // they showed is loaded again, as if chosen on the spinner.
	         super.onResume();
	         if(bandsInfo!=null){
	        	 bandsInfo.clear();
	         }
	         bandThumbnails.clear();
	         bandNames.clear();
	         bandGenres.clear();
	         bandIDS.clear();
	         // A non-null adapter means an earlier task has filled the list. On the first resume
	         // no task has finished yet, so this branch is skipped and the spinner's own first
	         // selection does the loading.
	         if(bandsList.getAdapter()!=null){
	        	 bandsList.setAdapter(null);
	        	 // Calls the listener directly with the current position. The null view and id 0
	        	 // are harmless because the listener reads only the position; for example, a
	        	 // spinner left on position 2 starts a new RockAsync.
	        	 genresSpinner.getOnItemSelectedListener().onItemSelected(genresSpinner, null, genresSpinner.getSelectedItemPosition(), 0);
	         }
	      }
		/**
		 * Results from activities started elsewhere are ignored here.
		 */
		@Override
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    }
		@Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	        super.onActivityCreated(savedInstanceState);	
	        // getListView needs the inflated layout to contain a ListView with ListFragment's
	        // standard id. bandsList is set here, before onResume first reads it.
	        bandsList = getListView();
	        bandsList.setBackgroundResource(R.color.PGGColor);
		    bandsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	// The position indexes bandIDS directly, so it is correct only while bandIDS lines
		    	// up with the adapter's rows.
		    	String selectedBandID = bandIDS.get(position);	
				
				// Whatever reads "bandid" must open the same preferences name in the same mode to
				// see the value written here.
				SharedPreferences sp = context.getSharedPreferences("SHARED_PREF",Activity.MODE_PRIVATE);
		    	SharedPreferences.Editor editor=sp.edit();
		    	
		    	editor.putString("bandid", selectedBandID);
		    	
		    	// "referrer" is written only when the pager is on page 26; on any other page, a
		    	// value written earlier is left in place.
		    	if(TabsViewPagerFragmentActivity.mViewPager.getCurrentItem()==26){
		    		editor.putString("referrer", "band-list");
		    	}
		    	// commit writes synchronously, so both values are stored before the callback below
		    	// runs.
		    	editor.commit();
				viewBandBio();
		    	}
		    });
			}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The context is taken before the null-container check, so it is set even when no view
			// is created.
			context = getActivity().getApplicationContext();
			LinearLayout v = null;
			if (container == null) {
			    // No containing frame, so there is no view hierarchy to create.
			    return null;
			}
			else{
				// Inflate the layout resource that'll be returned
				v = (LinearLayout) inflater.inflate(
					R.layout.band_list, container, false);
				// setupView runs on the freshly inflated view, so its widgets exist before
				// onActivityCreated and onResume use them.
				setupView(v);	
				return v;
			}
		}
		/**
		 * Wires up the header image, title, filter button and genre spinner. The spinner listener
		 * is the only place where a chosen position turns into a fetch.
		 */
		public void setupView(View v) {
			
			// Records a page view through the tracker held statically by
			// TabsViewPagerFragmentActivity.
			TabsViewPagerFragmentActivity.tracker.trackPageView("/Bands-List-View");
			headerImage = (ImageView) v.findViewById(R.id.topImagePanel);
			// imageDownloader fetches the header picture and places it in headerImage.
			imageDownloader.download("http://listings.example/advertising/counties/countiesAdvert2.jpg", headerImage);
			titleTextView = (TextView) v.findViewById(R.id.venueNameText);
			filterButton = (Button) v.findViewById(R.id.filterGenreButton);
			filterButton.setOnClickListener(this);
			genresSpinner = (Spinner)v.findViewById(R.id.genresSpinner);
			// This local adapter shadows the static field of the same name and serves only the
			// spinner's entries.
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.genres_array, android.R.layout.simple_spinner_item);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			genresSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Case numbers follow the order of entries in R.array.genres_array, so reordering
				// that array without this switch would load the wrong genre.
				switch(position){
					case 0:{
						// doInBackground ignores the argument passed to execute; each task carries
						// its own address.
						new LatestAsync().execute("");
						break;
					}
					case 1:{
						new AZAsync().execute("");
						break;
					}
					case 2:{
						new RockAsync().execute("");
						break;
					}
					case 3:{
						new RnBAsync().execute("");
						break;
					}
					case 4:{
						new PopAsync().execute("");
						break;
					}
					case 5:{
						new JazzAsync().execute("");
						break;
					}
					case 6:{
						new HipHopAsync().execute("");
						break;
					}
					case 7:{
						new ReggaeAsync().execute("");
						break;
					}
					case 8:{
						new TradAsync().execute("");
						break;
					}
					case 9:{
						new CWAsync().execute("");
						break;
					}
					case 10:{
						new ClassicAsync().execute("");
						break;
					}
					// A position past 10 starts no task and leaves the current list as it is.
					default:{
						break;
					}
				}
				}
		        @Override
		        public void onNothingSelected(AdapterView<?> parentView) {
		        }
		    });
			// The adapter is set after the listener, so the spinner's first reported selection
			// (position 0) reaches the listener and starts the Latest load.
			genresSpinner.setAdapter(adapter);
			
			if(titleTextView!=null){
				// This matches the title that LatestAsync sets, so the heading already fits
				// position 0 before any data arrives.
				titleTextView.setText("Latest Artists & Bands");
			}
			
		}
		/**
		 * Only forwards to the host; the band id must already be committed, as the row click does
		 * before calling here.
		 */
		public void viewBandBio(){
				mCallBack.aBandClicked();
		}

		/**
		 * Makes a blocking network call, so it should run only from doInBackground. Any exception
		 * from the fetch or the parse is logged and the empty list created above is returned; a
		 * successful parse returns Gson's result unchanged.
		 */
		public ArrayList<BandListInformation> getNews(String url){
			ArrayList<BandListInformation> data = new ArrayList<BandListInformation>();
			// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
			// BandListInformation objects for each array element.
			Type type = new TypeToken<ArrayList<BandListInformation>>(){}.getType();
	        Gson gson = new Gson();
	        try{
	        	String sJSON = stringOfUrl(url);
	        	data = gson.fromJson(sJSON, type);
	        }
			catch(Exception e){
				Log.i("json array","While getting server response server generate error. ");
			}
			return data;
	    }
		/**
		 * Reads the whole response into memory, then ByteArrayOutputStream.toString() decodes the
		 * bytes with the platform default charset. A malformed address or an I/O failure is thrown
		 * to the caller, and getNews catches it.
		 */
		public static String stringOfUrl(String addr) throws IOException{
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			URL url = new URL(addr);
			output.write(IOUtils.toByteArray(url));
			return output.toString();
		}
		
		/**
		 * Started for spinner position 1; fetches the A-to-Z list.
		 */
		public class AZAsync extends AsyncTask<String, Integer, Void> {
	
			public AZAsync() {
			}
	
			@Override
			protected Void doInBackground(String... args) {
				
				// Runs on a worker thread and only assigns the field; no view is touched until
				// onPostExecute.
				bandsInfo = getNews("http://listings.example/json/AtoZBandList.php");
				
				return null;
			}
	
			/**
			 * Never called, since no step calls publishProgress.
			 */
			protected void onProgressUpdate(Integer... progress) {
			}
	
			@Override
			protected void onPostExecute(Void val) {
			if (getActivity() == null) return; // the fragment has left its activity
			// Show the parsed data in the list view
				bandThumbnails.clear();		
				// The lists are cleared before the emptiness check, so an empty result also leaves
				// bandIDS empty, in step with the null adapter set below.
				bandNames.clear();
				bandGenres.clear();
				bandIDS.clear();
				// A null result and an empty result both go to the dialog branch.
				if (bandsInfo != null && bandsInfo.size () >0) {
					for (int i = 0; i < bandsInfo.size(); i++) {
						bandThumbnails.add(bandsInfo.get(i).getBandImage());
						bandNames.add(bandsInfo.get(i).getBandName());
						bandGenres.add(bandsInfo.get(i).getBandGenre());
						bandIDS.add(bandsInfo.get(i).getBandID());
						
					}
					// Each array is sized from its list, so toArray fills it in place instead of
					// allocating a new one.
					String[] imagesList = new String[bandThumbnails.size()];
					String[] namesList = new String[bandNames.size()];
					String[] townsList = new String[bandGenres.size()];
					bandThumbnails.toArray(imagesList);
					bandNames.toArray(namesList);
					bandGenres.toArray(townsList);
					// A new adapter is built on every load and stored in the static field. The
					// third array is filled from bandGenres.
					adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
					bandsList.setAdapter(adapter);
					// The title changes only on success, so a failed load shows the generic
					// heading below.
					titleTextView.setText("Artists & Bands A - Z");
				}
				else{
					// Removing the adapter empties the view, so no row from an earlier genre stays
					// tappable while bandIDS is empty.
					bandsList.setAdapter(null);
					titleTextView.setText("Artists & Bands");
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Message");
					alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					// The OK button does nothing beyond closing the dialog.
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    }
					});
					alertDialog.show();
				}
			}
		}
		
		/**
		 * Started for spinner position 0, the first selection after setup; it also runs whenever
		 * onResume replays position 0.
		 */
		public class LatestAsync extends AsyncTask<String, Integer, Void> {
			
			public LatestAsync() {
			}
	
			@Override
			protected Void doInBackground(String... args) {
				
				// Fetches the latest-bands list, and bandsInfo holds it until onPostExecute reads
				// it.
				bandsInfo = getNews("http://listings.example/json/LatestBandList.php");
				
				return null;
			}
	
			/**
			 * Never called; progress is not published.
			 */
			protected void onProgressUpdate(Integer... progress) {
			}
	
			@Override
			protected void onPostExecute(Void val) {
			if (getActivity() == null) return; // the fragment has left its activity
			// Show the parsed data in the list view
				bandThumbnails.clear();		
				// Same reset as in the other tasks: the four lists are rebuilt from scratch from
				// bandsInfo on each load.
				bandNames.clear();
				bandGenres.clear();
				bandIDS.clear();
				if (bandsInfo != null && bandsInfo.size () >0) {
					for (int i = 0; i < bandsInfo.size(); i++) {
						bandThumbnails.add(bandsInfo.get(i).getBandImage());
						bandNames.add(bandsInfo.get(i).getBandName());
						bandGenres.add(bandsInfo.get(i).getBandGenre());
						bandIDS.add(bandsInfo.get(i).getBandID());
						
					}
					String[] imagesList = new String[bandThumbnails.size()];
					String[] namesList = new String[bandNames.size()];
					String[] townsList = new String[bandGenres.size()];
					bandThumbnails.toArray(imagesList);
					bandNames.toArray(namesList);
					bandGenres.toArray(townsList);
					// The adapter, the title below and bandIDS all describe the same result set
					// once this branch finishes.
					adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
					bandsList.setAdapter(adapter);
					titleTextView.setText("Latest Artists & Bands");
				}
				else{
					// An empty or failed fetch lands here and shows the shared "no artists"
					// dialog.
					bandsList.setAdapter(null);
					titleTextView.setText("Artists & Bands");
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setTitle("Message");
					alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
					alertDialog.setIcon(R.drawable.pgg_icon);
					alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					    }
					});
					alertDialog.show();
				}
			}
		}
	
    	/**
    	 * Started for spinner position 2; requests the genre query for Rock.
    	 */
    	public class RockAsync extends AsyncTask<String, Integer, Void> {
		
		public RockAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// The genre is passed as a query parameter on the shared genre endpoint.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=Rock");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			// Clearing happens before the check, as in most of these tasks.
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				// The title names the genre only when rows came back.
				titleTextView.setText("Artists & Bands - Rock");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	/**
	 * Started for spinner position 3; requests the RnB genre.
	 */
	public class RnBAsync extends AsyncTask<String, Integer, Void> {
		
		public RnBAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// The genre value contains no characters that need encoding, so it is used as written.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=RnB");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				// Successful loads replace both the list and the heading in a single UI-thread
				// step.
				titleTextView.setText("Artists & Bands - RnB");
			}
			else{
				// The dialog's text mentions a genre even when the failure was a network or parse
				// error, since getNews turns both into an empty list.
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	
	
	
	
	/**
	 * Started for spinner position 4; requests the Pop genre.
	 */
	public class PopAsync extends AsyncTask<String, Integer, Void> {
		
		public PopAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Fetches the Pop list into the shared field.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=Pop");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			if (bandsInfo != null && bandsInfo.size () >0) {
				bandThumbnails.clear();		
				bandNames.clear();
				bandGenres.clear();
				bandIDS.clear();
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				// The arrays come from lists that were cleared just above, so their lengths equal
				// bandsInfo.size().
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				titleTextView.setText("Artists & Bands - Pop");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Started for spinner position 5; requests the Jazz genre.
	 */
	public class JazzAsync extends AsyncTask<String, Integer, Void> {
		
		public JazzAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Fetches the Jazz list.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=Jazz");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				// Row i of this adapter corresponds to bandIDS entry i, which the row click reads.
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				titleTextView.setText("Artists & Bands - Jazz");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Started for spinner position 6; requests the HipHop genre, while the title shows "Hip Hop".
	 */
	public class HipHopAsync extends AsyncTask<String, Integer, Void> {
		
		public HipHopAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Fetches the HipHop list into the shared field.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=HipHop");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				titleTextView.setText("Artists & Bands - Hip Hop");
			}
			else{
				// An empty result clears the view and resets the title before the dialog appears.
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Started for spinner position 7; requests the Reggae genre.
	 */
	public class ReggaeAsync extends AsyncTask<String, Integer, Void> {
		
		public ReggaeAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Fetches the Reggae list.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=Reggae");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				// The adapter replaces whatever list was showing, including the result of a task
				// that finished earlier.
				bandsList.setAdapter(adapter);
				titleTextView.setText("Artists & Bands - Reggae");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}

	/**
	 * Started for spinner position 8; requests the Trad genre.
	 */
	public class TradAsync extends AsyncTask<String, Integer, Void> {
		
		public TradAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Fetches the Trad list.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=Trad");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				// The adapter is rebuilt from the fresh arrays, in the same order as bandIDS.
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				titleTextView.setText("Artists & Bands - Trad");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Static, so it touches no instance state; it only moves the shared pager to page 4.
	 */
	public static void onBackPressed() {
		TabsViewPagerFragmentActivity.mViewPager.setCurrentItem(4);
	}
	  
	/**
	 * Started for spinner position 9; the only task that builds its address at run time.
	 */
	public class CWAsync extends AsyncTask<String, Integer, Void> {
		
		public CWAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			String finalURL="";
			try {
				// URLEncoder turns spaces into + and & into %26, giving C+%26+W, so the ampersand
				// is not read as a parameter separator.
				String query = URLEncoder.encode("C & W", "utf-8");
				finalURL = "http://listings.example/json/BandListByGenreJSON.php?genre="+query;
				
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is a charset every Java platform must support, so this branch is not
				// expected to run.
				e.printStackTrace();
			}
			// The fetch runs outside the try block, so it happens whether or not encoding
			// succeeded.
			bandsInfo = getNews(finalURL);
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				// The title spells out the genre in full, while the query sends the short form.
				titleTextView.setText("Artists & Bands - Country & Western");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}
	
	/**
	 * Started for spinner position 10, the last case the switch handles.
	 */
	public class ClassicAsync extends AsyncTask<String, Integer, Void> {
		
		public ClassicAsync() {
		}

		@Override
		protected Void doInBackground(String... args) {
			
			// Fetches the Classic list.
			bandsInfo = getNews("http://listings.example/json/BandListByGenreJSON.php?genre=Classic");
			
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {
		}

		@Override
		protected void onPostExecute(Void val) {
		if (getActivity() == null) return; // the fragment has left its activity
		// Show the parsed data in the list view
			bandThumbnails.clear();		
			bandNames.clear();
			bandGenres.clear();
			bandIDS.clear();
			if (bandsInfo != null && bandsInfo.size () >0) {
				for (int i = 0; i < bandsInfo.size(); i++) {
					bandThumbnails.add(bandsInfo.get(i).getBandImage());
					bandNames.add(bandsInfo.get(i).getBandName());
					bandGenres.add(bandsInfo.get(i).getBandGenre());
					bandIDS.add(bandsInfo.get(i).getBandID());
					
				}
				String[] imagesList = new String[bandThumbnails.size()];
				String[] namesList = new String[bandNames.size()];
				String[] townsList = new String[bandGenres.size()];
				bandThumbnails.toArray(imagesList);
				bandNames.toArray(namesList);
				bandGenres.toArray(townsList);
				// The adapter built here stays in the static field until the next successful load.
				adapter=new LazyAdapter(getActivity(), imagesList, namesList, townsList);
				bandsList.setAdapter(adapter);
				titleTextView.setText("Artists & Bands - Classic");
			}
			else{
				bandsList.setAdapter(null);
				titleTextView.setText("Artists & Bands");
				AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
				alertDialog.setTitle("Message");
				alertDialog.setMessage("There are currently No Artists or Bands in this Genre. Please Try Again Later.");
				alertDialog.setIcon(R.drawable.pgg_icon);
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    }
				});
				alertDialog.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the filter button is registered with this listener; performClick opens the
		// spinner's dropdown, just as tapping the spinner would.
		if(v==filterButton){
			genresSpinner.performClick();
		}
		
	}
}
