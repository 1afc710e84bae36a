/*
 * Shows the home screen that lists card categories with their counts from a local SQLite database,
 * and starts two network jobs from it. onCreate opens the database through TestAdapter and fills
 * the list. It starts GetNotification, which may post one system notification from a JSON feed.
 * Once the disclaimer has been accepted, it offers to fetch new images when the last offer was
 * more than 48 hours from now. AutoDownloadFile calls a SOAP web method that returns a JSON array
 * of designs, inserts the unseen ones, then restarts this activity so the list is rebuilt. Small
 * SharedPreferences helpers keep the exit-dialog choice, the last notification id and the time the
 * download offer was last shown.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class PrempatraCategory extends Activity {
	
ListView lv;
String app_name,app_mar,abt_mar,rate_mar,share_mar,disc_mar,feebk_mar,setting_mar;
String cat_listarray[];
/**
 * Per-row totals for indexes 0 to 9, filled from GetPrempatraCatTotal in onCreate.
 */
Integer totalPrempatre[];
TestAdapter myTestAdapter;
ArrayList<String>CatListArray;
ArrayList<String>CatListForDownload;


Context context;
SharedPreferences settings;
/**
 * Preferences file holding the formatted time at which the download offer was last shown.
 */
private static final String MY_PREF_FOR_AUTO_DOWNLOAD = "selvevik.marathi.prempatra.DownloadBoxPref";

public CheckBox dontShowAgain;
public static final String EXIT_PREFS_NAME = "MyPrefsFile1";
public static final String DOWNLOAD_PREFS_NAME="PrefDownloadNew";

/**
 * Scratch fields overwritten for each JSON record in AutoDownloadFile; targetFileName is also read
 * on the UI thread by onProgressUpdate to label the progress dialog.
 */
String targetFileName,edit1,edit2,edit3,edit4,n_image_url,design_id,img_date_time,imageTitle,fromColor,toColor;
JSONArray arrJsonArray;
String maxdate;

String NAMESPACE;
String WS_NAME;
String WEB_METHOD_NAME;
/**
 * Set once in onCreate and never moved here, so every c.getTime() returns the moment this activity
 * was created.
 */
Calendar c;
/**
 * countPrefs is the image count sent as the second half of the SOAP input.
 */
int countPrefs,cat_no_for_downloading;
private String packageName = "selvevik.marathi.prempatra";
int languagePrefs,language_id;

Intent intent;
boolean res = false;

private static String DB_NAME = "MPrempatra0717.sqlite";
private static String T_DATE = new SimpleDateFormat("yyyyMMdd").format(new Date());
SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
// notification code
private static final String MY_PREF="selvevik.marathi.prempatra.notification.pref";
private static final int	FM_NOTIFICATION_ID	= 1;
JSONArray noteArray = null;
private static String STR_NOTIFICATION_URL = "http://notify.example/mm_json/mPrempatraNotification.json";
private static final String TAG_NOTIFICATION = "notifications";
private NotificationManager mNotificationManager;
private static final String TAG_TICKER = "tickerTxt";
private static final String TAG_NAME 	= "name";
private static final String TAG_ID 	= "id";
private static final String TAG_URL 	= "url";
private static final String TAG_TEXT 	= "text";
private static final String TAG_DT 		= "date";
/**
 * Id of the last notification shown, read in onCreate before GetNotification starts.
 */
int nId = 0;
// notification code end
//for auto downloading
String n_cat_id,update_flag;
/**
 * Pattern shared by the stored download-offer time and its parsing in
 * CheckAutoDownloadAndThenDowmload.
 */
SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
// json array and tag 
private static final String TAG_HEAD = "design_id";
private static final String TAG_DATA3 = "db_date_time";
private static final String TAG_DATA4 = "image_url_1";
private static final String TAG_DATA5 = "category_id";
private static final String   TAG_DATA6= "update_flag";
private static final String TAG_DATA7 = "color_1";
private static final String TAG_DATA8 = "color_2";
private static final String TAG_DATA9 = "image_name";


@Override
protected void onCreate(Bundle savedInstanceState) {

StartAppSDK.init(PrempatraCategory.this, getResources().getString(R.string.app_ad_id), false);	
StartAppAd.disableAutoInterstitial();
super.onCreate(savedInstanceState);
setContentView(R.layout.cat_listview);
app_name = getResources().getString(R.string.app_name);
app_mar = getResources().getString(R.string.app_name_marathi);
abt_mar = getResources().getString(R.string.About_marathi);
rate_mar = getResources().getString(R.string.Rate_Us_marathi);
share_mar = getResources().getString(R.string.Share_marathi);
disc_mar = getResources().getString(R.string.Diss_marathi);
feebk_mar = getResources().getString(R.string.feedback_marathi);
setting_mar = getResources().getString(R.string.setting_marathi);
context = this;
c = Calendar.getInstance(); 

	 SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	 // The preference is stored as a string with a default of "20". A non-numeric value makes
	 // parseInt throw NumberFormatException here in onCreate.
	 String preferenceCount = defaultSharedPreferences.getString("downloadCount","20");
	 countPrefs = Integer.parseInt(preferenceCount);
	 mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	 // Read before the task starts, so GetNotification compares against the id saved on an earlier
	 // launch.
	 nId = this.GetNotificationViewed();


        // The feed is fetched only with a live connection, and it runs alongside the rest of
        // onCreate.
        if(this.isInternetConnected())
            new GetNotification().execute();
	

// Ten drawables, one per list row at positions 0 to 9.
int cat_list_img[] = {
		R.drawable.all,
		R.drawable.prem,
		R.drawable.sad,
		R.drawable.maitri,
		R.drawable.rain,
		R.drawable.wish,
		R.drawable.filmy,
		R.drawable.funny,
		R.drawable.blank,
        R.drawable.kavita_video,
};

lv = (ListView) findViewById(R.id.cat_list_listview);

myTestAdapter = new TestAdapter(getApplicationContext(), DB_NAME);
// createDatabase and open must both run before any of the queries below.
myTestAdapter.createDatabase();
myTestAdapter.open();
setTitle(app_mar);

//For Prempatra
CatListArray = myTestAdapter.GetPrempatraCategories();
cat_listarray = CatListArray.toArray(new String[0]);

ArrayList<Integer> totalprem = new ArrayList<Integer>(8);

// Fetches ten totals for indexes 0 to 9, one for each of the ten images above.
for(int i=0;i<=9;i++)
	totalprem.add(i,myTestAdapter.GetPrempatraCatTotal(i));

totalPrempatre = totalprem.toArray(new Integer[0]);
// Images, names and totals are passed side by side, so their orders must agree.
PrempatraCategoryListAdapter adapter = new PrempatraCategoryListAdapter(PrempatraCategory.this,cat_list_img,cat_listarray,totalPrempatre);
lv.setAdapter(adapter);

// Check whether need to display disclaimer page or not
SharedPreferences preferenceDisplay = getSharedPreferences("MyPrefsForDisclaimer", MODE_PRIVATE);
// A missing key reads as "NOT checked", so a first launch goes to FirstDisclamer.
String disclamerDisplay = preferenceDisplay.getString("is_accept", "NOT checked");

// The download check runs only after acceptance. Until then each launch opens FirstDisclamer and
// skips the check.
if(disclamerDisplay.equals("checked"))
{
	CheckAutoDownloadAndThenDowmload() ;
}
else	
{
	Intent intent = new Intent(PrempatraCategory.this, FirstDisclamer.class);
	startActivity(intent);
}		
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back is consumed here, and ExitApp decides whether to ask first or exit at once.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		
		ExitApp();
        return true;
    }
	return super.onKeyDown(keyCode, event);
}

@Override
public boolean onCreateOptionsMenu(Menu menu)
{
    getMenuInflater().inflate(R.menu.main, menu);
    MenuItem item = menu.findItem(R.id.download);
	item.setIcon(R.drawable.download);
    return super.onCreateOptionsMenu(menu);
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {
		case R.id.setting:
			intent = new Intent(this,MyPreferenceActivity.class);
			startActivity(intent);			
			// After opening the settings screen, this activity finishes itself.
			finish();
			break;
		case R.id.rateUs:
			RateUs();
			break;
		case R.id.privacy_policy:	
			PrivacyPolicy();
			break;
		case R.id.about:	
			intent = new Intent(this,About.class);
			startActivity(intent);
			break;
		case R.id.Diss:	
			intent = new Intent(this,Disclaim.class);
			startActivity(intent);
			break;
		case R.id.share:	
			ShareThisApp();
			break;
		case R.id.download:	
			
			// Connectivity is checked before the dialog is shown.
			if(isInternetConnected())
			{
				DownloadDialog();
			}
			else
			{
				Toast.makeText(this, "No Internet Connection For Downloading Images.", Toast.LENGTH_LONG).show();	
			}
			break;
		case R.id.feedbk:	
			intent = new Intent(this,FeedbackForm.class);
			startActivity(intent);
			break;
		case R.id.editpage:		
			intent = new Intent(this,EditNamePage.class);
			intent.putExtra("is_menu",1);
			startActivity(intent);
			break;
		default:
			
	}
	
	// Returns true for every item, including ids not matched above.
	return true;
}

public void DownloadDialog()
{
	AlertDialog.Builder builder=new AlertDialog.Builder(this);
	// Setting Dialog Title
	builder.setTitle("Download Images");
	// Setting Dialog Message
	builder.setMessage(Html.fromHtml(getString(R.string.download_msg)));
	// Setting Cancel Button
	builder.setPositiveButton("Cancel",new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog,int which){		
			dialog.dismiss();
		}							
	});
	// Setting Download Now Button
	builder.setNegativeButton("Download Now",new DialogInterface.OnClickListener(){
		// Connectivity is checked again at click time, because the network can change while the
		// dialog is open.
		public void onClick(DialogInterface dialog,int which){		
			if(isInternetConnected()){
				new AutoDownloadFile().execute();
			}	
			else
			{
				Toast.makeText(PrempatraCategory.this, "No Internet Connection For Downloading Images.", Toast.LENGTH_LONG).show();	
			}
			dialog.dismiss();		
		}							
	});						
	builder.show();	
}

private void ShareThisApp()
{
	String shareBody=getResources().getString(R.string.share_msg);
	Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	sharingIntent.setType("text/plain");
	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
	startActivity(Intent.createChooser(sharingIntent,getResources().getString(R.string.app_name)));
}

private void RateUs()
{
	Intent intent = new Intent(Intent.ACTION_VIEW);
	// Needs an installed app that handles market URIs; otherwise startActivity throws
	// ActivityNotFoundException.
	intent.setData(Uri.parse("market://details?id=" + packageName));
	startActivity(intent);
}

private void PrivacyPolicy()
{
	Intent intent = new Intent(Intent.ACTION_VIEW);
	String url = "http://privacy.example/npp_privacy_policy.html";
	
	intent.setData(Uri.parse(url));
	startActivity(intent);
}
private void ExitApp()
{
	AlertDialog.Builder builder=new AlertDialog.Builder(this);
	// Inflate the layout for the dialog
	LayoutInflater inflater = LayoutInflater.from(this);
	View checkboxLayout = inflater.inflate(R.layout.checkbox, null);
	// The checkbox is inflated anew for each dialog, and the field lets both button handlers read
	// the box shown in this dialog.
	dontShowAgain = (CheckBox) checkboxLayout.findViewById(R.id.skip);
	builder.setView(checkboxLayout);
						
	// Setting Dialog Title
	builder.setTitle("Exit");
	// Setting Dialog Message
	builder.setMessage(Html.fromHtml(getString(R.string.exit_msg)));
	builder.setPositiveButton("Later",new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog,int which){
			// Both buttons save the checkbox state, so ticking it in either path skips the dialog
			// on later exits.
			String checkBoxResult = "NOT checked";
	
			if (dontShowAgain.isChecked())
				checkBoxResult = "checked";		
			
			// Save the value of checkbox
			SharedPreferences settings = getSharedPreferences(EXIT_PREFS_NAME,MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("skipMessage", checkBoxResult);									
			editor.commit();
			finish();
			// "Later" ends the whole process after saving the choice.
			System.exit(0);
			
		}							
	});
	// Setting Rate Now Button
	builder.setNegativeButton("Rate Now",new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog,int which){		
			
			String checkBoxResult = "NOT checked";
	
			if (dontShowAgain.isChecked())
				checkBoxResult = "checked";		
		
			// Save the value of checkbox
			SharedPreferences settings = getSharedPreferences(EXIT_PREFS_NAME,MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("skipMessage", checkBoxResult);									
			editor.commit();
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packageName));
			// "Rate Now" opens the store page and leaves the app running.
			startActivity(intent);
			dialog.dismiss();
		}							
	});						

	// Read from preferences if user has set to hide this dialog the next time			
	SharedPreferences settings = getSharedPreferences(EXIT_PREFS_NAME,MODE_PRIVATE);
	String skipMessage = settings.getString("skipMessage", "NOT checked");		
	// With "checked" saved, the app exits at once and no dialog is shown.
	if (!skipMessage.equals("checked"))
		builder.show();
	else{				
	finish();
	System.exit(0);
	}
}

public boolean isInternetConnected() {
	ConnectivityManager cm = (ConnectivityManager) this
			.getSystemService(Context.CONNECTIVITY_SERVICE);
  	if (cm != null) {
  		NetworkInfo ni = cm.getActiveNetworkInfo();
  		if (ni != null) {
  			boolean isConnected = ni.isConnected();
  			boolean isAvailable = ni.isAvailable();
  			// Returns true only when the active network is both connected and available; a null
  			// manager or no active network gives false.
  			return (isConnected == true && isAvailable == true);
  		}
  	}
  	return false;
	}

public void setDialogDisplayed(int dialogDisplay)	
{															
	SharedPreferences settings =getSharedPreferences(DOWNLOAD_PREFS_NAME,MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	editor.putInt("DialogDispaly", dialogDisplay);									
	editor.commit();
}
public int GetDialogDisplayed()
{
	SharedPreferences settings =getSharedPreferences(DOWNLOAD_PREFS_NAME,MODE_PRIVATE);
	int lv = 0;
	// getInt throws ClassCastException if the key holds another type, and that case reads as 0.
	try
	{
	 lv = settings.getInt("DialogDispaly",0);
	}catch(Exception e) {
		lv = 0;
	}
	return lv;
}

public void SaveLastViewed(int lastViewed)	
{															
	// Uses a preferences file named after the package, with the key taken from a string resource.
	SharedPreferences settings =getSharedPreferences(packageName,MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	editor.putInt(getString(R.string.last_viewed), lastViewed);									
	editor.commit();
}
public int GetLastViewed()
{
	SharedPreferences settings =getSharedPreferences(packageName,MODE_PRIVATE);
	int lv = 0;
	try
	{
	 lv = settings.getInt(getString(R.string.last_viewed),0);
	}catch(Exception e) {
		lv = 0;
	}
	return lv;
}

/**
 * Returns null on any failure, true if at least one new design was inserted, and false when
 * nothing was new.
 */
class AutoDownloadFile extends AsyncTask<String,Integer,Boolean> {
	ProgressDialog mProgressDialog;
	String  strFolderName;
	public AutoDownloadFile(){
		// The dialog is built when the task is constructed on the UI thread, before onPreExecute
		// shows it.
		mProgressDialog = new ProgressDialog(PrempatraCategory.this);
	}

	protected void onPreExecute(){
		super.onPreExecute();
		mProgressDialog.setMessage("Downloading New Images");
		// The dialog cannot be cancelled and stays until onPostExecute dismisses it.
		mProgressDialog.setCancelable(false);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.show();
	}
		
	@Override
	protected Boolean doInBackground(String... aurl) {
		
		maxdate = myTestAdapter.GetImageMaxDate();
		// The single SOAP input joins the newest stored image date and countPrefs with "|". For a
		// stored date D and the default count, it is "D|20".
		String message = maxdate + "|" + countPrefs;
		NAMESPACE = getResources().getString(R.string.namespace_name);
		WS_NAME = getResources().getString(R.string.ws_name);
		WEB_METHOD_NAME = getResources().getString(R.string.method_name);
		
		boolean result = false;
		SoapObject request = new SoapObject(NAMESPACE, WEB_METHOD_NAME);
        PropertyInfo pi = new PropertyInfo();
        pi.setName("input_values");
        pi.setValue(message);
        pi.setType(String.class);
        request.addProperty(pi);
		
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
       
        envelope.setOutputSoapObject(request);
        envelope.dotNet = true;
               
        // The endpoint is NAMESPACE + WS_NAME, and the SOAP action is NAMESPACE + WEB_METHOD_NAME,
        // all read from string resources.
        AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(NAMESPACE + WS_NAME);
        androidHttpTransport.debug = true;
        
        try {
               	androidHttpTransport.call(NAMESPACE + WEB_METHOD_NAME,envelope);
               	Object result_message = envelope.getResponse();
                // The response must be a SoapPrimitive holding a JSON array. Anything else throws,
                // ends in the catch, and returns null.
                String jsonData = ((SoapPrimitive) result_message).toString();
                arrJsonArray = new JSONArray(jsonData);
                boolean oldDataDeleted = false;
                if(arrJsonArray.length()>0){
                	mProgressDialog.setMax(arrJsonArray.length());
                }
                	
                		for (int i=0;i<arrJsonArray.length();i++) {
					    	JSONObject getPrempatra = arrJsonArray.getJSONObject(i);
							design_id = getPrempatra.getString("design_id");
							int design_no = Integer.parseInt(design_id);
					    	
					    	img_date_time = getPrempatra.getString("db_date_time");
							
					    	n_image_url = getPrempatra.getString("image_url_1");
					    	int index =  n_image_url.lastIndexOf('/');
							// Keeps the text after the last '/'. With no slash, index is -1 and
							// the whole URL is kept.
							String strFileName = n_image_url.substring(index+1,n_image_url.length());
							n_cat_id = getPrempatra.getString("category_id");
							int category_id = Integer.parseInt(n_cat_id);
							update_flag = getPrempatra.getString("update_flag");
							imageTitle = getPrempatra.getString("image_name");
							fromColor = getPrempatra.getString("color_1");
							toColor = getPrempatra.getString("color_2");
							
							URL url = new URL(n_image_url);
							URLConnection conection = url.openConnection();
							// Connects for every record before the existence check. A failure
							// aborts the run with null, and rows inserted before it stay in the
							// database.
							conection.connect();
							
							// Replaces the last three characters, so "card12.jpg" becomes
							// "card12.np2". A name shorter than three characters throws and fails
							// the run.
							strFileName = strFileName.substring(0,strFileName.length()-3) + "np2";
							targetFileName = strFileName;
							// Only designs not already stored are inserted, and result turns true
							// at the first insert.
							boolean isNewsIdExist = myTestAdapter.IsNewsIdExist(design_no);
							if(!isNewsIdExist)
							{
								// SetAllImageOld runs at most once per run, just before the first
								// insert, and not at all when nothing is new.
								if(!oldDataDeleted){
									 myTestAdapter.SetAllImageOld();
									 oldDataDeleted = true;
								}
									
									
								// Progress moves only for new records and uses the loop index as
								// its value.
								publishProgress(i);
								
								myTestAdapter.InsertImageData(design_no, targetFileName, n_image_url,img_date_time, category_id, "Y","Y", fromColor, toColor);
								
								result = true;
	                			
							}
			                	
					    }
                	
                	// set category total 
                	for (int categoryIndex = 1; categoryIndex <=8; categoryIndex++)
    			    {
    				   // Reads and stores totals for categories 1 to 8; indexes 0 and 9 are not
    				   // written here.
    				   int totalCount = myTestAdapter.GetPrempatraCatTotal(categoryIndex);
    				   myTestAdapter.SetPrempatraCatTotal(categoryIndex, totalCount);
    			    }
        		
				} catch (Exception e) {
						// Any exception returns null, so onPostExecute can tell a failed run from
						// one with nothing new.
						e.printStackTrace();
						// A failed download is told apart from one with nothing new
						return null;
					}
				
				return result;
	}

	protected void onProgressUpdate(Integer... progress)
    {
    	mProgressDialog.setProgress(progress[0]);
    	mProgressDialog.setMessage("Downloading " + targetFileName);
    	
    	if(mProgressDialog.getProgress() == arrJsonArray.length())
    	{
    			mProgressDialog.dismiss();
    		
    	}
    	
    }
	protected void onPostExecute(Boolean result) {
		
		super.onPostExecute(result);
		
		
		// Null is checked first, because unboxing a null Boolean in the next test would throw
		// NullPointerException.
		if(result == null)
		{
			mProgressDialog.dismiss();
			Toast.makeText(PrempatraCategory.this, "Images Download Failed", Toast.LENGTH_SHORT).show();
		}
		else if(result)
		{
			mProgressDialog.dismiss();
			Toast.makeText(PrempatraCategory.this, "Images Download Complete", Toast.LENGTH_SHORT).show();
		}
		else
		{
			mProgressDialog.dismiss();
			Toast.makeText(PrempatraCategory.this, "Images Already Downloaded", Toast.LENGTH_SHORT).show();
		}
		
		// Starts a fresh copy of this activity and finishes this one, so onCreate rebuilds the
		// list with the new totals.
		Intent intent = new Intent(PrempatraCategory.this,PrempatraCategory.class);
		intent.putExtra("is_once_downloaded", true);
		startActivity(intent);
		finish();
	}

}
// notification code
public void setNotificationViewed(int daysViewed)	
{															
	SharedPreferences settings =getSharedPreferences(MY_PREF,MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	// Saves the id of the newest notification entry seen.
	editor.putInt("Notification", daysViewed);									
	editor.commit();
}
public int GetNotificationViewed()
{
	SharedPreferences settings =getSharedPreferences(MY_PREF,MODE_PRIVATE);
	int lv = 0;
	try
	{
	 lv = settings.getInt("Notification",0);
	}catch(Exception e) {
		lv = 0;
	}
	return lv;
}

private void sendNotification(final String ticker, final  String name,final String url,final String text) 
{	
	Bitmap remote_picture = BitmapFactory.decodeResource(getResources(),R.drawable.icon);
	final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
	.setSmallIcon(R.drawable.icon)
	.setContentTitle(name)
	.setLargeIcon(remote_picture)
	.setContentText(text);

	// Tapping the notification opens the entry's url. Request code 0 with FLAG_UPDATE_CURRENT
	// updates the existing PendingIntent rather than making a second one.
	notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0,new Intent(Intent.ACTION_VIEW, Uri.parse(url)), PendingIntent.FLAG_UPDATE_CURRENT));
	NotificationManager mNotifyMgr =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	// Builds the notification and issues it.
	// Get a notification
	Notification notification = notificationBuilder.build();
	// Hide the notification after its selected
	notification.flags |= Notification.FLAG_AUTO_CANCEL;

	// The fixed id 1 means a newer notification replaces the one already shown.
	mNotifyMgr.notify(FM_NOTIFICATION_ID, notification);
}

// notification code
private class GetNotification extends AsyncTask<Void, Void, Void> {

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		int daysViewed = nId;
		// Getting JSON from URL
		
		// Creating service handler class instance
		ServiceHandler sh = new ServiceHandler();					
		String jsonStr = sh.makeServiceCall(STR_NOTIFICATION_URL,1);
		
		if (jsonStr != null) {
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				noteArray = jsonObject.getJSONArray(TAG_NOTIFICATION);
			
				// Only the first entry of the notifications array is read.
				JSONObject c = noteArray.getJSONObject(0);
				int id = c.getInt(TAG_ID);
				String ticker = c.getString(TAG_TICKER);
				String name = c.getString(TAG_NAME);
				String url = c.getString(TAG_URL);
				String text = c.getString(TAG_TEXT);
				// Every field must parse. A missing or wrong-typed one throws JSONException before
				// sending, and the saved id stays unchanged.
				int date = c.getInt(TAG_DT);
				// With saved id 4 and a feed id of 5, the notification is shown and 5 is saved; on
				// the next launch, 5 is not greater than 5, so nothing is shown.
				if(id > daysViewed)
				{
					sendNotification(ticker,name,url,text);
				}
				// Saved even when nothing was shown, so a lower feed id replaces a higher saved
				// one.
				setNotificationViewed(id);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		else 
		{
			// A null response is only logged, and the saved id is left as it was.
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		
	}

}

//for auto downloading
public void setDownloadBoxViewed(String boxViewCount)	
{															
	SharedPreferences settings =getSharedPreferences(MY_PREF_FOR_AUTO_DOWNLOAD,MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	editor.putString("downloadBox", boxViewCount);									
	editor.commit();
}
public String GetDownloadBoxViewed()
{
	SharedPreferences settings =getSharedPreferences(MY_PREF_FOR_AUTO_DOWNLOAD,MODE_PRIVATE);
	String boxViewCount = "";
	Date currdate = c.getTime();
	String maxDate = myTestAdapter.GetImageMaxDate();
	try
	{
	  // Until something is saved, the newest stored image date is the default. If the key holds
	  // another type, the current (activity creation) time is used instead.
	  boxViewCount = settings.getString("downloadBox",maxDate);
	}catch(Exception e) {
		boxViewCount = df.format(currdate);
	}
	return boxViewCount;
}

private static int hoursDifference(Date date1, Date date2) {

    final int MILLI_TO_HOUR = 1000 * 60 * 60;
    // Whole hours, with integer division cutting toward zero: 48 hours 59 minutes gives 48.
    return (int) ((date1.getTime()-date2.getTime()) / MILLI_TO_HOUR);
}
public void AutoDownloadDialog()
{
	AlertDialog.Builder builder=new AlertDialog.Builder(this);
	// Setting Dialog Title
	builder.setTitle("Download Images");
	// Setting Dialog Message
	
	builder.setMessage(Html.fromHtml(getString(R.string.download_msg)));
	// Setting No Button
	builder.setPositiveButton(getString(R.string.no),new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog,int which){		
		dialog.dismiss();				
		}							
	});
	// Setting Yes Button
	builder.setNegativeButton(getString(R.string.yes),new DialogInterface.OnClickListener(){
		public void onClick(DialogInterface dialog,int which){		
			// "Yes" starts the same AutoDownloadFile task as the menu path.
			new AutoDownloadFile().execute();			
			dialog.dismiss();		
		}							
	});						
	builder.show();	
	
}
public void CheckAutoDownloadAndThenDowmload() 
{
	if(isInternetConnected()){
		
		Date currDate = c.getTime();
		// If parsing fails, preDate keeps the creation time, diff is 0 and no dialog is shown.
		Date preDate = c.getTime();
		String limitForDownload = GetDownloadBoxViewed() ;
		try {
			preDate = df.parse(limitForDownload);
		} catch (ParseException e) {
			e.printStackTrace();
		}
			int diff = hoursDifference(currDate, preDate);
			// Offer the download dialog when more than 48 hours have passed
			if(diff > 48 || diff < -48) 
			{
				Date d3 = c.getTime();
				// The time is saved before the dialog appears, so declining, or the restart after
				// a download, does not bring the offer back for another 48 hours.
				setDownloadBoxViewed(df.format(d3));
				AutoDownloadDialog();
			}
	}
}


}
