/*
 * Starts the system camera with EXTRA_OUTPUT pointing at a new timestamped JPEG in the app's
 * external Pictures folder. When the capture succeeds it returns that file path to the caller
 * under "image_path". The path is saved in onSaveInstanceState, so it survives this activity being
 * recreated while the camera is open. Any other result returns RESULT_CANCELED, and if no camera
 * app exists the activity finishes at once.
 */
package com.zalberel.labourservicesuser.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/**
 * 调用系统相机拍照，照片存入文件，以"image_path"返回文件路径
 */
public class UseCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 相机界面打开期间本界面可能被回收，重建时只恢复路径，等待拍照结果
        if (savedInstanceState != null) {
            imagePath = savedInstanceState.getString("image_path");
            // Returning here keeps a rebuilt activity from starting a second camera intent and
            // creating a new file name.
            return;
        }

        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The millisecond timestamp gives each capture a different file name.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        imagePath = file.getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_path", imagePath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                Intent result = new Intent();
                result.putExtra("image_path", imagePath);
                setResult(RESULT_OK, result);
            } else {
                setResult(RESULT_CANCELED);
            }
            // finish runs for both outcomes, so this activity never stays on screen after the
            // camera returns.
            finish();
        }
    }
}
