package selvevik.marathi.prempatra;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings: "downloadCount", the number of pictures asked for in one download. The list finishes
 * itself when it opens settings, so leaving settings opens it again.
 */
public class MyPreferenceActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, PrempatraCategory.class));
        finish();
    }
}
