/*
 * Runs as a screen with no layout of its own: onCreate reads the ACTION extra and starts the
 * camera or the gallery picker, onActivityResult turns what comes back into a square JPEG in app
 * storage and ends with its path, and finishWithError is the one exit that carries a message. Any
 * ACTION other than the camera value, including a missing one, opens the gallery. Every run writes
 * the same file name, so each success replaces the previous picture.
 */
package com.lanleza.elrincon.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanleza.elrincon.activity.base.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a picture from the camera ("ACTION" "action-camera") or the gallery ("action-gallery"),
 * crops it to a centred square, saves it and returns its "image-path" with RESULT_OK; a failure
 * returns "error_msg".
 */
public class ImageCropActivity extends BaseActivity {

    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent source;
        if ("action-camera".equals(getIntent().getStringExtra("ACTION"))) {
            source = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            source = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        try {
            // When no installed app handles the intent, the activity ends with the error result
            // instead of staying open with nothing on screen.
            startActivityForResult(source, REQUEST_PICTURE);
        } catch (ActivityNotFoundException e) {
            finishWithError("No app found to take a picture");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result ends with RESULT_CANCELED and no extras, which
        // callers can tell apart from the RESULT_FIRST_USER error result.
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Bitmap picture;
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    picture = BitmapFactory.decodeStream(in);
                }
            } else {
                // Without an output file the camera hands back its picture as the "data" extra.
                picture = (Bitmap) data.getExtras().get("data");
            }
            // Example: a 1200x800 picture gives size 800, an x offset of (1200 - 800) / 2 = 200
            // and a y offset of 0, so the middle 800x800 is kept.
            int size = Math.min(picture.getWidth(), picture.getHeight());
            Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - size) / 2,
                    (picture.getHeight() - size) / 2, size, size);
            File file = new File(getFilesDir(), "profile_image.jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("image-path", file.getAbsolutePath()));
            finish();
        } catch (Exception e) {
            finishWithError("The picture could not be read");
        }
    }

    private void finishWithError(String message) {
        setResult(RESULT_FIRST_USER, new Intent().putExtra("error_msg", message));
        finish();
    }
}
