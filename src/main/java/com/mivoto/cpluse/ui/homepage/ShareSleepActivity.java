package com.mivoto.cpluse.ui.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.sleep.SleepAnalyseActivity;

/**
 * Last night's sleep as on SleepAnalyseActivity; txtShare shares the page as an image.
 */
public class ShareSleepActivity extends SleepAnalyseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View share = findViewById(R.id.txtShare);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(v -> {
            View page = findViewById(R.id.rlShare);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
            page.draw(new Canvas(bitmap));
            try {
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null));
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, getTitle()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
