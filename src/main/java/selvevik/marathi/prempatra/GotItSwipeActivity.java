/*
 * Shows the swipe hint and, when its button is pressed, stores under skipMessage in
 * MyPrefsPrempatreGotIt whether the don't-show-again box was ticked, then closes.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

/**
 * The swipe hint that the pager opens until "don't show again" is stored as "checked" in
 * MyPrefsPrempatreGotIt.
 */
public class GotItSwipeActivity extends Activity {

    CheckBox dontShowAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.got_it_swipe);

        dontShowAgain = (CheckBox) findViewById(R.id.skip);
        Button gotIt = (Button) findViewById(R.id.btn_got_it);
        gotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unticked box writes NOT checked over any earlier value, so only the exact
                // string checked means the box was ticked.
                String checkBoxResult = "NOT checked";
                if (dontShowAgain.isChecked())
                    checkBoxResult = "checked";

                SharedPreferences.Editor editor = getSharedPreferences("MyPrefsPrempatreGotIt", MODE_PRIVATE).edit();
                editor.putString("skipMessage", checkBoxResult);
                // commit writes synchronously, so the choice is stored before finish returns.
                editor.commit();
                finish();
            }
        });
    }
}
