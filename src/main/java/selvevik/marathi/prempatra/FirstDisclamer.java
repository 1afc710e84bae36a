package selvevik.marathi.prempatra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The disclaimer shown on first use. Accepting it is stored in MyPrefsForDisclaimer, which
 * PrempatraCategory reads, and returns to the list.
 */
public class FirstDisclamer extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_disclamer);

        Button accept = (Button) findViewById(R.id.btn_accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("MyPrefsForDisclaimer", MODE_PRIVATE).edit();
                editor.putString("is_accept", "checked");
                editor.commit();
                finish();
            }
        });
    }
}
