/*
 * Asks a SOAP web service whether it has any pending entries, keyed on the newest image date
 * stored in the local SQLite database. The date is read through TestAdapter, then sent with the
 * call, and the string reply decides the boolean result. Network or parsing failures are
 * swallowed, so callers only ever see true or false.
 */
package selvevik.marathi.prempatra;

import android.content.Context;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;

public class WebService {
	
	Context mContext;
	String maxdate;
	String img_date_time;
	String n_image_url;
	String n_cat_id;
	String design_id;
	private static String DB_NAME ="MPrempatra0717.sqlite";
	TestAdapter myTestAdapter;
	
	
	private static final String TAG_HEAD = "design_id";
	private static final String TAG_DATA3 = "db_date_time";
	private static final String TAG_DATA4 = "image_url_1";
	private static final String TAG_DATA5 = "category_id";
	
	String WEB_METHOD_NAME,WEB_METHOD_NAME2;
	String targetFileName;
	String NAMESPACE;
	String WS_NAME;
	
	private static final String TAG = "DELETE_IMAGES";
	

	/**
	 * The context is needed later to read the service string resources and to open the database.
	 */
	public WebService(Context iContext) {
		mContext = iContext;	
	}
	
	
	/**
	 * Returns true only when the reply is exactly "[]" in any letter case; any other reply or any
	 * exception leaves it false.
	 */
	public  boolean getImageAvilable() {
		
		boolean noImg=false;
		
		NAMESPACE=mContext.getResources().getString(R.string.namespace_name);
		WS_NAME= mContext.getResources().getString(R.string.ws_name);
		WEB_METHOD_NAME = mContext.getResources().getString(R.string.method_name);
			
		
		myTestAdapter= new TestAdapter(mContext,DB_NAME) ;
		myTestAdapter.createDatabase();
		// The adapter stays open only long enough to read the date and is closed before the
		// network call.
		myTestAdapter.open();
		
		String dt = myTestAdapter.GetImageMaxDate();
		myTestAdapter.close();
		// A null date still concatenates, giving "null|1".
		String inputValue=dt+"|"+"1";
		
		SoapObject request = new SoapObject(NAMESPACE,
				WEB_METHOD_NAME);
		
		PropertyInfo pi = new PropertyInfo();
		pi.setName("input_values");
		pi.setValue(inputValue);
		pi.setType(String.class);
		request.addProperty(pi);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Makes ksoap2 encode parameters the way .NET services expect.
		envelope.dotNet = true;
		
		// The endpoint URL is namespace plus service name, while the SOAP action below is
		// namespace plus method name.
		AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(
				NAMESPACE + WS_NAME);
		androidHttpTransport.debug = true;
		
		
		try {
			androidHttpTransport.call(NAMESPACE + WEB_METHOD_NAME, envelope);
			// A non-primitive reply fails this cast and is caught below, returning false.
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			
			// an empty JSON array means there is nothing to delete
			if(response.toString().equalsIgnoreCase("[]")) {
				Log.i(TAG, "No request for delete");
				noImg=true;			
			}			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return noImg;	
			
	}
	

}
