/*
 * Shows the images saved in the app's folder under the public Pictures directory as a two-column
 * grid, or an empty-state view when none are found. onCreate clears the static imagePaths list,
 * fills it through loadImages, and hands that same list to GalleryAdapter.
 */
package rafting.king.shivaphotoeditor.rk_UI;

import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import config.AppConfig;
import gallery.GalleryAdapter;
import rafting.king.shivaphotoeditor.AdManager;
import rafting.king.shivaphotoeditor.R;

public class rkMyCreationActivity extends AppCompatActivity {

   public LinearLayout noImageView;
   /**
    * Static, so it is shared across instances of this screen. Each onCreate clears it before the
    * folder is scanned.
    */
   public static ArrayList<String> imagePaths;
   GalleryAdapter galleryAdapter;
   ImageView backButton;
   TextView titleText;
   RecyclerView creationList;
   private LinearLayout adContainer;

   static {
      imagePaths = new ArrayList<>();
   }

   /**
    * Keeps files over 1024 bytes whose path contains .jpg, .png or .jpeg anywhere, matched
    * case-sensitively. Smaller files are only logged. A folder that does not exist or cannot be
    * listed gives null from listFiles and adds nothing. The final sort and reverse give descending
    * string order, so the backward loop has no effect on the result. For example, "img_9.jpg"
    * comes before "img_10.jpg" because '9' sorts above '1'.
    */
   private void loadImages(File dir) {
      File[] createdFiles = dir.listFiles();
      if (createdFiles != null) {
         for (int i = createdFiles.length - 1; i >= 0; i--) {
            String path = createdFiles[i].toString();
            File imageFile = new File(path);
            Log.d(imageFile.length()+"", imageFile.length()+"");

            if (imageFile.length() <= 1024) {
               Log.e("Invalid Image", "Delete Image");
            } else if (imageFile.toString().contains(".jpg") ||
                   imageFile.toString().contains(".png") || imageFile.toString().contains(".jpeg")) {
               imagePaths.add(path);
            }
            System.out.println(path);
         }
         Collections.sort(imagePaths);
         Collections.reverse(imagePaths);
         return;
      }
      System.out.println("Empty Folder");
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      setContentView(R.layout.activity_my_creation);
      StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
      adContainer = (LinearLayout) findViewById(R.id.ll_ad_container);
      AdManager.loadSmallBannerAd(rkMyCreationActivity.this, adContainer);
      this.backButton = (ImageView) findViewById(R.id.iv_back);
      this.backButton.setOnClickListener(new View.OnClickListener() {
           public void onClick(View v) {
                rkMyCreationActivity.this.finish();
            }
      });
      titleText = (TextView) findViewById(R.id.tv_title);
      titleText.setTypeface(AppConfig.getTypeface(this));

      noImageView = (LinearLayout) findViewById(R.id.noimage);
      imagePaths.clear();
      // Scans only when external storage is mounted. Otherwise a toast is shown and the list stays
      // empty, so the empty-state view appears.
      if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
          String dir = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
         String appName = getResources().getString(R.string.app_name);
          loadImages(new File(dir + "/" + appName));

      } else {
         Toast.makeText(this, "Error! No SD Card Found!", Toast.LENGTH_LONG).show();
      }
      // The empty-state view is chosen from the list size before the adapter is built, and it is
      // not updated afterwards.
      if (imagePaths.size() == 0) {
         noImageView.setVisibility(View.VISIBLE);
      } else {
         noImageView.setVisibility(View.GONE);
      }
      creationList = (RecyclerView) findViewById(R.id.rv_mycreation);
      creationList.setHasFixedSize(true);
      creationList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
      galleryAdapter = new GalleryAdapter(this, imagePaths);
      creationList.setAdapter(galleryAdapter);
   }
}
