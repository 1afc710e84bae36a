package selvevik.marathi.prempatra;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

public class ViewpagerActivity extends Activity {

	private AdView adView;
	private AdRequest adRequest;
	private ViewPagerNewAdapter adapter;
	public Intent intent;
	int position;
	ArrayList<String> imgListArray;
	String category_name;
	int cat;
	int size;
	ArrayList<String> img;
	String[] img_array;
	ArrayList<String> isDownloaded;
	ArrayList<String> isLatest;
	ArrayList<String> CatIds;
	ArrayList<String> fromListArray;
	ArrayList<String> toListArray;
	ArrayList<String> displayNameArray;
	ArrayList<String> isSavedFlagArray;
	ArrayList<String> localUrlListArray;
	ArrayList<String> ServerIdListArray;
	ArrayList<String> CatIdListArray;
	ArrayList<String> TestingServerIdArray;
	private int currPage;

	Button editbutton;

	private static String DB_NAME = "MPrempatra0717.sqlite";

	private ExtendedViewPager myPager;
	ActionBar bar;
	int image_id;
	String image_urpl;
	private Menu menu;
	String catName;
	String title = "";

	int listCount;

	public Uri imageUri;

	TestAdapter myTestAdapter;

	private InterstitialAd interstitialAd;
	Context context;
	Integer[] image_ids;
	Integer intPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {


		// StartApp is initialised before super.onCreate. Its splash and automatic interstitials
		// are turned off, so its ads appear only through ShowStartAppInterstitial.
		StartAppSDK.init(this, getResources().getString(R.string.app_ad_id), false);
		StartAppAd.disableSplash();
		StartAppAd.disableAutoInterstitial();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager);
		context = this;

		//Database Initialization
		myTestAdapter = new TestAdapter(getApplicationContext(), DB_NAME);
		// The database must be created or copied before it is opened, because every list below is
		// read through this adapter.
		myTestAdapter.createDatabase();
		myTestAdapter.open();

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		// Create an ad request.
		adRequest = new AdRequest.Builder().build();

		adView = (AdView) this.findViewById(R.id.adView);
		//If Internet is available AdMob Banner will load
		if(isInternetConnected()){ adView.loadAd(adRequest); } else { adView.setVisibility(View.GONE); }

		Intent intent = getIntent();
		cat = intent.getIntExtra("cat", 0);
		category_name = intent.getStringExtra("cat_name");

		editbutton = (Button) findViewById(R.id.btn_edit);

		// Restores the page saved by onStop for this category. The default is 0 when nothing has
		// been stored yet.
		intPosition = GetLastViewed(cat);

		imgListArray = myTestAdapter.GetImagesList(cat);
		size = imgListArray.size();

		isDownloaded = myTestAdapter.GetIsDownloaded(cat);
		isLatest = myTestAdapter.GetIsLatestDownloaded(cat);
		img_array = imgListArray.toArray(new String[imgListArray.size()]);

		CatIds = myTestAdapter.GetCatArray(cat);

		fromListArray = myTestAdapter.GetFromColorCode(cat);
		toListArray = myTestAdapter.GetToColorCode(cat);
		displayNameArray = myTestAdapter.GetDisplayImageNames(cat);
		isSavedFlagArray = myTestAdapter.IsSavedFlagList(cat);
		localUrlListArray = myTestAdapter.GetLocalUrlList(cat);
		ServerIdListArray = myTestAdapter.GetServerIdList(cat);

		CatIdListArray = myTestAdapter.GetCatIdList(cat);

		TestingServerIdArray = myTestAdapter.GetTestingServerId(cat);

		bar = getActionBar();
		bar.setTitle(category_name + " " + (intPosition + 1) + "/" + size);

		ViewpagerActivity.this.setTitle(catName);

		// Every per-image list below is indexed by the same page position as imgListArray, so all
		// of them must come from the same category query, in the same order and with at least size
		// entries.
		adapter = new ViewPagerNewAdapter(ViewpagerActivity.this, size,
				intPosition, imgListArray, category_name, cat, isDownloaded,
				isLatest, fromListArray, toListArray, displayNameArray, CatIds, isSavedFlagArray, localUrlListArray, TestingServerIdArray);

		myPager = (ExtendedViewPager) findViewById(R.id.reviewpager);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(intPosition);
		// The listener below is not set yet, so the restored page is recorded here.
		currPage = intPosition;
		myPager.setPageTransformer(true, new DepthPageTransform());

		myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int selectedPage) {
				int pageno;
				// The title shows a one-based page number. For example, selectedPage 2 in a
				// category of 40 gives "name 3/40".
				pageno = selectedPage + 1;
				title = category_name + " " + pageno + "/" + size;
				bar.setTitle(title);

				currPage = selectedPage;

				//Here we will show InterstitialAd
				if (selectedPage % 25 == 5) {
					ShowStartAppInterstitial();
				}

				// Online, the edit button is always shown because the image can be downloaded
				// first. Offline, it is shown only for images whose saved flag is "Y" (any case),
				// since editing then needs the local copy.
				if(isInternetConnected()){ editbutton.setVisibility(View.VISIBLE);
				} else {
					if(isSavedFlagArray.get(currPage).equalsIgnoreCase("Y")){
						editbutton.setVisibility(View.VISIBLE); } else { editbutton.setVisibility(View.GONE); }
				}
			} // End of Change in ViewPager
		}); //End of setOnPageChangeListener for ViewPager


		editbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveOnlineImage();
			}
		});

		// The swipe help screen opens until skipMessage is stored as exactly "checked". The
		// default "NOT checked" makes it appear on first use.
		SharedPreferences getPrefs = getSharedPreferences("MyPrefsPrempatreGotIt", MODE_PRIVATE);
		String checkBoxResult = getPrefs.getString("skipMessage", "NOT checked");
		if (!checkBoxResult.equals("checked")) {
			startActivity(new Intent(ViewpagerActivity.this, GotItSwipeActivity.class));
		}
	}


	// Shows a StartApp interstitial ad.
	public void ShowStartAppInterstitial() {
		StartAppAd.showAd(ViewpagerActivity.this);
	}//End of ShowStartAppInterstitial

	// True only when there is an active network that reports both connected and available.
	public boolean isInternetConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
		}
		return false;
	}//End of isInternetConnected()

	@Override
	protected void onPause() {
		// The banner is paused before the activity pauses and resumed after it resumes, so it only
		// runs while the screen is visible.
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onDestroy() {
		// The banner is destroyed before the activity is torn down.
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		int currentItem = myPager.getCurrentItem();
		SaveLastViewed(currentItem, cat);

		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_main, menu);
		this.menu = menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// respond to menu item selection
		case R.id.menu_goto: // Go to Number
			Goto();
			return true;
		case R.id.menu_share:
			SaveAndShareOnlineImage();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	public int GetImageResourceID(String strResourceName) {
		// -1 is returned only when the lookup throws. An unknown name makes getIdentifier return 0
		// instead.
		int resourceID = -1;
		try {
			resourceID = context.getResources().getIdentifier(
					strResourceName, "drawable", context.getPackageName());

		} catch (Exception e) {
			e.printStackTrace();
			resourceID = -1;
		}

		return resourceID;
	}

	public void showToastMessage(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
	}

	@SuppressLint("InflateParams") private void Goto() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Goto Image");
		builder.setMessage("Type Image number to view (1 to " + size + "):");
		final EditText input = new EditText(this);

		// Numeric Input
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setView(input);

		// Set up the buttons
		builder.setPositiveButton("View", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String m_Text;
				m_Text = input.getText().toString();
				
				// Blank input closes the dialog without moving the pager.
				if (m_Text.trim().equalsIgnoreCase("")) {
					dialog.dismiss();
				} else {

					// The user types a number from 1 to size, and it is converted to a zero-based
					// page. With size 40, typing 40 gives page 39, while 0, 41 or a number too long
					// for an int only closes the dialog.
					int jump = 0;
					try { jump = Integer.parseInt(m_Text); } catch (NumberFormatException e) { }
					jump = jump - 1;

					if (jump < 0 || jump > size - 1) {
						dialog.dismiss();
					} else {
						myPager.setCurrentItem(jump);
					}
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();

	}//End of GoTo


	//I Clicked On the edit button on viewpager activity
	//So I will call SaveImageToLocalFromServer, after saving done it will navigate to EditNamePage Activity
	public void SaveOnlineImage() {
		if (isInternetConnected()) {
			// Online, the current image is downloaded first, and the editor opens from
			// onPostExecute once the file is written.
			new SaveImageToLocalFromServer(ViewpagerActivity.this).execute(imgListArray.get(currPage));
		} else {
			// Offline editing uses the file name from the stored local path, while the online path
			// takes the name from the server URL after downloading.
			if(isSavedFlagArray.get(currPage).equalsIgnoreCase("Y")){
				String ImagePath = localUrlListArray.get(currPage);
				String RenameFile = ImagePath.substring(ImagePath.lastIndexOf('/') + 1);
				String fromName = fromListArray.get(currPage);
				String toName = toListArray.get(currPage);
				String categoryIdAll = CatIds.get(currPage);
				Intent iEdit = new Intent(ViewpagerActivity.this, EditNamePage.class);
				iEdit.putExtra("image_name", RenameFile);
				iEdit.putExtra("from_name", fromName);
				iEdit.putExtra("to_name", toName);
				iEdit.putExtra("cat_id", cat);	//The actual cat_id	
				iEdit.putExtra("cat_for_all", categoryIdAll);	//The actual cat_id for Category(All)
				iEdit.putExtra("pos", currPage); // We are passing the current position
				startActivity(iEdit);
			} else { Toast.makeText(ViewpagerActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show(); }			
		}
	}//End of SaveOnlineImage()

	public String GetSavedImagePath(){
		String ImagePath = "file:///sdcard/prempatre_selvevik1/cat" + CatIdListArray.get(currPage) + "/prempatra_cat" + CatIdListArray.get(currPage) + "_" + ServerIdListArray.get(currPage) + ".jpg";

		return ImagePath;
	}//End of GetSavedImagePath()

	/**
	 * This is the file name part of GetSavedImagePath. With the same ids it gives
	 * prempatra_cat3_120.jpg.
	 */
	public String GetSavedImageName(){
		String ImageName = "prempatra_cat" + CatIdListArray.get(currPage) + "_" + ServerIdListArray.get(currPage) + ".jpg"; 
		return ImageName;
	}//End of GetSavedImageName()

	public void SaveLastViewed(int position, int categoryId){
		SharedPreferences settings = getSharedPreferences("marathi.prempatra." + categoryId, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(getString(R.string.last_viewed),position);
		editor.commit();
	}//End of SaveLastViewed

	public int GetLastViewed(int categoryId){	
		SharedPreferences sharedPref = getSharedPreferences("marathi.prempatra." + categoryId, MODE_PRIVATE);
		int lastViewed = 0;
		try{
			lastViewed = sharedPref.getInt(getString(R.string.last_viewed),0);			
		}catch (Exception e) { }

		return lastViewed;
	}//End of GetLastViewed	

	
	public void SaveAndShareOnlineImage() {
		if (isInternetConnected()) {
			// Sharing always downloads the current image again before the share sheet opens.
			new SaveImageToLocalFromServerToShare(ViewpagerActivity.this).execute(imgListArray.get(currPage));
		} else {
			Toast.makeText(ViewpagerActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}//End of SaveAndShareOnlineImage()

	// Share Function
	public void ShareOnlineImage(){
		// Share Button Clicked
		try{
			// The download task has just stored a new local URL for this image, so the list is
			// reloaded for the category this pager shows, whose positions currPage counts.
			localUrlListArray = myTestAdapter.GetLocalUrlList(cat);

			// Get Current Page image Url
			String currentImageUrl = localUrlListArray.get(currPage);

			// Create Local File
			File file1 = new File(currentImageUrl);

			// Get Local File Name
			String FileName = file1.getName();

			// Declare & initialize bitmap by decoding file path
			Bitmap icon = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.main_cat_no_slash) + CatIdListArray.get(currPage) + "/" + FileName);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpeg");
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			icon.compress(Bitmap.CompressFormat.PNG, 100, bytes);
			File f = new File(Environment.getExternalStorageDirectory() + getResources().getString(R.string.main_cat_no_slash) + CatIdListArray.get(currPage) + "/" + FileName);

			try {
				f.createNewFile();
				FileOutputStream fo = new FileOutputStream(f);
				fo.write(bytes.toByteArray());
				fo.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The shared stream points to the same file that was just rewritten above.
			share.putExtra(Intent.EXTRA_STREAM,	Uri.parse("file:///sdcard" + getResources().getString(R.string.main_cat_no_slash) + CatIdListArray.get(currPage) + "/" + FileName));
			startActivity(Intent.createChooser(share, "Share Image"));
		} catch (Exception e) { e.printStackTrace(); showToastMessage("Image Share Failed"); }
	}//End of ShareOnlineImage()
	
	//SaveImageToLocalFromServerToShare
	public class SaveImageToLocalFromServerToShare extends AsyncTask<String, String, String> {
		// Progress Dialog
		private ProgressDialog pDialog;
		Bitmap bmImg = null;
		File file;
		private Context context;

		public SaveImageToLocalFromServerToShare(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			pDialog.setMessage("Please Wait ... Image Loading");
			pDialog.setIndeterminate(false);
			// A non-cancellable dialog keeps the user on the same page while doInBackground reads
			// currPage.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			//Local path that is stored as GifLocalUrl after the download
			String localImageUrl = GetSavedImagePath();

			try {
				URL url = new URL(args[0]);

				url.openConnection().connect();

				String RenameFileName = GetSavedImageName();

				String urlPath = Environment.getExternalStorageDirectory()+ getResources().getString(R.string.main_cat_no_slash) + CatIdListArray.get(currPage) + "/";

				//Here we need to create Folder
				File pictureFile = new File(urlPath);
				if (!pictureFile.exists()) {
					// mkdir creates only the last folder level, so the parent folders must already
					// exist.
					pictureFile.mkdir();
				}

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(urlPath + RenameFileName);

				byte[] data = new byte[1024];

				int count;
				// Copies the image in 1024-byte chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();

				//The download succeeded, so we set isSaved flag = "Y" and save gifLocalUrl
				myTestAdapter.SetGifIsSaved(args[0]);
				myTestAdapter.SetGifLoaclUrl(imgListArray.get(currPage), localImageUrl);

			} catch (IOException e) { e.printStackTrace(); return e.toString(); }

			return null;
		}

		@Override
		protected void onPostExecute(String error) {
			// Dismiss ProgressDialog
			pDialog.dismiss();

			// A failed download comes back as its error, and nothing is shared.
			if (error != null) { showToastMessage("Image Download Failed"); return; }

			// Runs on the UI thread after the download, so the freshly written file is the one
			// that gets shared.
			ShareOnlineImage();
		}
	}//End of SaveImageToLocalFromServerToShare
	
	
	public class SaveImageToLocalFromServer extends
	AsyncTask<String, String, String> {
		// Progress Dialog
		private ProgressDialog pDialog;
		Bitmap bmImg = null;
		File file;
		private Context context;

		public SaveImageToLocalFromServer(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pDialog = new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
			pDialog.setMessage("Please Wait ... Image Loading");
			pDialog.setIndeterminate(false);
			// A non-cancellable dialog keeps the user on the same page while doInBackground reads
			// currPage.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		protected String doInBackground(String... args) {

			//Local path that is stored as GifLocalUrl after the download
			String localImageUrl = GetSavedImagePath();

			try {
				URL url = new URL(args[0]);

				url.openConnection().connect();

				String RenameFileName = GetSavedImageName();

				String urlPath = Environment.getExternalStorageDirectory()+ getResources().getString(R.string.main_cat_no_slash) + CatIdListArray.get(currPage) + "/";

				//Here we need to create Folder
				File pictureFile = new File(urlPath);
				if (!pictureFile.exists()) {
					// mkdir creates only the last folder level, so the parent folders must already
					// exist.
					pictureFile.mkdir();
				}

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				OutputStream output = new FileOutputStream(urlPath + RenameFileName);

				byte[] data = new byte[1024];

				int count;
				// Copies the image in 1024-byte chunks until read returns -1 at end of stream.
				while ((count = input.read(data)) != -1) {
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();

				//The download succeeded, so we set isSaved flag = "Y" and save gifLocalUrl
				myTestAdapter.SetGifIsSaved(args[0]);
				myTestAdapter.SetGifLoaclUrl(imgListArray.get(currPage), localImageUrl);

				//Here we will run Broadcast Message
				ViewpagerActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file:///sdcard" + getResources().getString(R.string.main_cat_no_slash) + CatIdListArray.get(currPage) + "/prempatra_cat" + CatIdListArray.get(currPage) + "_" + ServerIdListArray.get(currPage)+".jpg")));	//To show gallery view

			} catch (IOException e) {
				e.printStackTrace();
				return e.toString();
			}

			return null;
		}

		@SuppressLint("InflateParams") @Override
		protected void onPostExecute(String error) {
			// Dismiss ProgressDialog
			pDialog.dismiss();

			// A failed download comes back as its error, and the editor does not open.
			if (error != null) { showToastMessage("Image Download Failed"); return; }

			// Reads currPage when the download finishes and opens the editor for that image. The
			// file name is the last segment of the server URL.
			int pos = currPage;
			String ImagePath = imgListArray.get(pos);
			String RenameFile = ImagePath.substring(ImagePath.lastIndexOf('/') + 1);
			String fromName = fromListArray.get(pos);
			String toName = toListArray.get(pos);
			String categoryIdAll = CatIds.get(pos);
			Intent iEdit = new Intent(ViewpagerActivity.this, EditNamePage.class);
			iEdit.putExtra("image_name", RenameFile);
			iEdit.putExtra("from_name", fromName);
			iEdit.putExtra("to_name", toName);
			iEdit.putExtra("cat_id", cat);	//The actual cat_id	
			iEdit.putExtra("cat_for_all", categoryIdAll);	//The actual cat_id for Category(All)
			iEdit.putExtra("pos", pos); // We are passing the current position

			startActivity(iEdit);

		}
	}//End of AsyncTask Class


}// end of Viewpager Activity class
