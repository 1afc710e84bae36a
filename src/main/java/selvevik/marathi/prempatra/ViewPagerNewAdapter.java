/*
 * Builds one ViewPager page per entry of Img, each a WebView showing a single image inside a small
 * HTML page, plus a badge image. Pages come from parallel lists read at the same position.
 * savedImageList picks a local path from localUrlList or the remote URL in Img, and is_latest
 * controls the badge. Without a network, remote images are replaced by a bundled placeholder and
 * the badge is hidden. The fields layout, myWebView and currentPage are overwritten by each
 * instantiateItem call, so SetImageToWebview draws into whichever page was inflated last.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewPagerNewAdapter extends PagerAdapter {

    int size, pos, cat_id;
    /**
     * Img and the lists below are indexed together: instantiateItem reads savedImageList,
     * localUrlList, Img and is_latest at the same position, so each must be at least as long as
     * Img, or get throws IndexOutOfBoundsException.
     */
    ArrayList<String> Img;
    ArrayList<String> DisplayName;
    ArrayList<String> Cat_Ids;
    ArrayList<String> ToCode;
    ArrayList<String> FromCode;
    ArrayList<String> savedImageList;
    ArrayList<String> localUrlList;
    ArrayList<String> testingSRIdArray;
    String cat_name, imagePath;
    Activity act;
    int currentPage, cat;
    TouchImageView iv;
    ArrayList<String> is_downloaded, is_latest;
    /**
     * layout and myWebView refer only to the page built most recently; every instantiateItem call
     * replaces them.
     */
    View layout;

    Button btn_Title;

    WebView myWebView;

    Context context;
    private static final ImageView.ScaleType[] scaleTypes = new ImageView.ScaleType[]{ImageView.ScaleType.CENTER, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_INSIDE, ImageView.ScaleType.FIT_XY, ImageView.ScaleType.FIT_CENTER};
    static final int NONE = 0;

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in
     * pages built afterwards.
     */
    public ViewPagerNewAdapter(ViewpagerActivity viewpagerActivity, int size, int i,
                            ArrayList<String> Img, String catName, int cat_id,
                            ArrayList<String> is_downloaded, ArrayList<String> is_latest,
                            ArrayList<String> FromCode, ArrayList<String> ToCode,
                            ArrayList<String> DisplayName, ArrayList<String> Cat_Id,ArrayList<String> savedImageList,ArrayList<String> localUrlList
    ,ArrayList<String> testingSRIdArray) {

        this.size = size;
        this.pos = i;
        act = viewpagerActivity;
        this.Img = Img;
        this.cat_name = catName;
        this.cat_id = cat_id;
        this.is_downloaded = is_downloaded;
        this.is_latest = is_latest;
        this.FromCode = FromCode;
        this.ToCode = ToCode;
        this.DisplayName = DisplayName;
        this.Cat_Ids = Cat_Id;
        this.savedImageList = savedImageList;
        this.localUrlList = localUrlList;
        this.testingSRIdArray = testingSRIdArray;
    }

    @Override
    public int getCount() {
        // The page count comes from Img, not from the size argument.
        return Img.size();
    }


    @Override
    public Object instantiateItem(View container, int position) {

        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view is attached by the addView call at the end of this
        // method.
        layout = inflater.inflate(R.layout.main_page_new, null);

        ImageView imgNew = (ImageView) layout.findViewById(R.id.imgNew);

        // ViewPager also builds neighbouring pages, so this holds the last position built, which
        // need not be the page on screen.
        currentPage = position;

        myWebView = (WebView) layout.findViewById(R.id.webview);
        WebSettings webSettings = myWebView.getSettings();
        // Wide viewport plus overview mode zoom the page out to fit its width, so the 100%-wide
        // image fills the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // A case-insensitive "Y" means the image is stored locally and loads even when offline.
        if(savedImageList.get(position).equalsIgnoreCase("Y")){

            String filePath = localUrlList.get(position);
            SetImageToWebview(filePath);
        }
        else {
            String url = Img.get(position);

            boolean isConnected = isInternetConnected();
            if(isConnected)
            {
                SetImageToWebview(url);
            }
            else {
                String html;

                // Offline placeholder image from the app assets
                html = "<html><body style=\" margin:0;padding:0; text-align: center; background-color: #f78787; vertical-align: middle;\"><img style=\"width: 100%;\" src= \" file:///android_asset/" + "nowifi.jpg" + " \" /></body></html>";

                // Offline fallback: shows the bundled asset instead of the remote URL.
                myWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
            }
        }



        // This match is case-sensitive, unlike the savedImageList check, and the badge is shown
        // only when the network is also up.
        if (is_latest.get(position).equals("Y")) {

            boolean isConnected = isInternetConnected();
            if(isConnected)
            {
                imgNew.setVisibility(View.VISIBLE);
            }
            else{



                imgNew.setVisibility(View.INVISIBLE);
            }

        } else {

            imgNew.setVisibility(View.INVISIBLE);

        }
        ((ViewPager) container).addView(layout, 0);
        return layout;
    }

    public boolean isInternetConnected() {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                act.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // All three conditions must hold; a null manager also counts as offline.
            return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
        }
        return false;
    }

    public void SetImageToWebview(String url){
        String html;

        // The URL is inserted into the src attribute unchanged.
        html = "<html><body style=\" margin:0;padding:0; text-align: center; background-color: #f78787; vertical-align: middle;\"><img style=\"width: 100%;\" src= \"" + url + "\" /></body></html>";
        myWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);

        // Passing true clears the WebView's disk cache as well as its memory cache.
        myWebView.clearCache(true);
    }


    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (View) object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the adapter saves no state of its own.
        return null;
    }
}
