/*
 * Shows the disclaimer screen from the disclaim layout, adding no behaviour of its own.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.os.Bundle;

public class Disclaim extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disclaim);
    }
}
