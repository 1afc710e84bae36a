/*
 * Supplies the rows of a category list, where row position indexes three parallel arrays: the
 * category name from catList, a count from totalprempatre and an image from imageId. getCount uses
 * only catList's length, so the other two arrays must be at least that long. Tapping row 9 opens
 * VideoPage only while a network is connected and shows a toast otherwise. Any other row starts
 * ViewpagerActivity with its position and name as extras. The PrempatraCategory passed in serves
 * as the Context for inflating rows, starting activities and checking connectivity.
 */
package selvevik.marathi.prempatra;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class PrempatraCategoryListAdapter extends BaseAdapter {

    /**
     * Static, so each new adapter's constructor replaces the inflater every instance uses.
     */
    private static LayoutInflater inflater = null;
    String[] catList;
    TextView tv, tv2, tv3;
    ImageView img;
    Context context;
    int[] imageId;
    Integer totalprempatre[], result2[];
    int cat_id;
    Intent i;


    /**
     * The calling activity becomes the Context that every later click and connectivity check goes
     * through.
     */
    public PrempatraCategoryListAdapter(PrempatraCategory prempatraCategory, int[] prgmImages, String[] catlis, Integer[] totalPremp) {
        catList = catlis;
        totalprempatre=totalPremp;
        context = prempatraCategory;
        imageId = prgmImages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return catList.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the category name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View vi = inflater.inflate(R.layout.cat_listview_items, null);
        vi.setClickable(true);
        // These views are stored in fields, so after each call they point at the most recently
        // built row.
        tv = (TextView) vi.findViewById(R.id.gk_type);
        tv2 = (TextView) vi.findViewById(R.id.total);
        tv3 = (TextView) vi.findViewById(R.id.hidden);
        img = (ImageView) vi.findViewById(R.id.imageView3);

        tv.setText(catList[position]);
        // A zero count leaves the label blank, while 12 would show "12".
        if (totalprempatre[position] == 0)
            tv2.setText("");
        else
            tv2.setText(Integer.toString(totalprempatre[position]));
        img.setImageResource(imageId[position]);
        img.setClickable(true);

        vi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // item 9 opens the online video page
                if (position == 9) {
                    if (isInternetConnected()) {
                        Intent videoActvity = new Intent(context, VideoPage.class);
                        context.startActivity(videoActvity);
                    } else {
                        Toast.makeText(context, "Require Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Tapping the third row, for example, sends "cat" 2 and "cat_name" catList[2].
                    cat_id = position;
                    Intent newUserActivity = new Intent(context, ViewpagerActivity.class);
                    newUserActivity.putExtra("cat", cat_id);
                    newUserActivity.putExtra("cat_name", catList[position]);
                    context.startActivity(newUserActivity);

                }
            }
        });
        return vi;
    }


    // Checking Internet Connectivity
    public boolean isInternetConnected() {
        // The result is true only when an active network exists and reports both connected and
        // available, and false when no ConnectivityManager is returned.
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null && ni.isConnected() && ni.isAvailable();
        }
        return false;
    }
}
