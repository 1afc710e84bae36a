/*
 * A ViewPager with only the constructor used for inflation, so XML layouts can name it.
 */
package selvevik.marathi.prempatra;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the picture screen.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
