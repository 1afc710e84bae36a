/*
 * Collects a feedback message and hands it to a mail app picked from a chooser. The mail is
 * addressed to the feedback_email string and uses the app name as its subject. Empty or
 * whitespace-only text stops at a toast before any intent is built.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * A feedback message, sent through the user's mail app.
 */
public class FeedbackForm extends Activity {

    EditText feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_form);

        feedback = (EditText) findViewById(R.id.et_feedback);
        Button send = (Button) findViewById(R.id.btn_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = feedback.getText().toString().trim();
                if (message.length() == 0) {
                    Toast.makeText(FeedbackForm.this, "Please write your feedback", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto address limits the chooser to apps that handle mail
                // links, instead of any app that accepts shared text.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                email.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(email, "Send Feedback"));
            }
        });
    }
}
