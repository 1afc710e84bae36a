package selvevik.marathi.prempatra;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image view of a pager page.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }
}
