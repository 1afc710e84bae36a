/*
 * Loads a picture, lets the user type a name and, on save, draws that name near the bottom of a
 * copy of the picture and writes the copy as a JPEG. onCreate picks the source: a blank white 600
 * by 800 page when is_menu is 1, otherwise the stored file named by cat_for_all and image_name,
 * with gradient colours from from_name and to_name. The shown bitmap is replaced only after the
 * file is written.
 */
package selvevik.marathi.prempatra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the user's name on a picture, in a gradient from the picture's from colour to its to
 * colour, and saves the result as a JPEG under main_folder_path. Opened from the menu (is_menu 1)
 * it writes on a plain page.
 */
public class EditNamePage extends Activity {

    ImageView pictureView;
    EditText nameText;
    Bitmap picture;
    /**
     * These defaults serve the menu path; the other path replaces both with the intent's strings,
     * which Color.parseColor must be able to read.
     */
    String fromColor = "#C2185B";
    String toColor = "#7B1FA2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_name_page);

        pictureView = (ImageView) findViewById(R.id.edit_image);
        nameText = (EditText) findViewById(R.id.et_name);
        Button save = (Button) findViewById(R.id.btn_save);

        Intent intent = getIntent();
        if (intent.getIntExtra("is_menu", 0) == 1) {
            picture = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.WHITE);
        } else {
            fromColor = intent.getStringExtra("from_name");
            toColor = intent.getStringExtra("to_name");
            // The path is built from the external storage root, the main_cat_no_slash string, the
            // category, a slash and the file name.
            picture = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                    + getString(R.string.main_cat_no_slash) + intent.getStringExtra("cat_for_all")
                    + "/" + intent.getStringExtra("image_name"));
        }
        pictureView.setImageBitmap(picture);

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveNamedPicture();
            }
        });
    }

    private void SaveNamedPicture() {
        String name = nameText.getText().toString().trim();
        if (name.length() == 0) {
            Toast.makeText(this, "Please type your name", Toast.LENGTH_SHORT).show();
            return;
        }
        // A mutable copy is needed because Canvas draws only on mutable bitmaps, and it keeps
        // names from earlier saves off the source picture.
        Bitmap named = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(named);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(named.getWidth() / 10f);
        paint.setTextAlign(Paint.Align.CENTER);
        float centre = named.getWidth() / 2f;
        float half = paint.measureText(name) / 2;
        // The gradient spans exactly the measured text around the centre: a 200 pixel wide name on
        // a 600 wide page runs from x 200 to 400. CLAMP holds the end colours beyond that span.
        paint.setShader(new LinearGradient(centre - half, 0, centre + half, 0,
                Color.parseColor(fromColor), Color.parseColor(toColor), Shader.TileMode.CLAMP));
        // With centred alignment, x is the middle of the text, and the baseline sits at 90 percent
        // of the height: 720 on an 800 high page.
        canvas.drawText(name, centre, named.getHeight() * 0.9f, paint);

        File folder = new File(Environment.getExternalStorageDirectory() + getString(R.string.main_folder_path));
        folder.mkdirs();
        // The millisecond stamp gives each save its own file instead of overwriting earlier ones.
        File file = new File(folder, "prempatra_name_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            named.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            pictureView.setImageBitmap(named);
            Toast.makeText(this, "Saved at " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the picture", Toast.LENGTH_LONG).show();
        }
    }
}
