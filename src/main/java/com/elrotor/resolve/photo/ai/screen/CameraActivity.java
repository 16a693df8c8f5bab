/*
 * Shows a live camera preview and returns a result to the activity that started it. The capture
 * button vibrates and takes a snapshot, which the listener writes to a fixed temp JPEG in the
 * cache folder before finishing with Type "Camera" and the file's Uri string under UriImage. The
 * image button finishes at once with Type "Image" and no Uri. The flash button flips the useFlash
 * field and switches the torch and icon to match.
 */
package com.elrotor.resolve.photo.ai.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elrotor.resolve.photo.ai.R;
import com.elrotor.resolve.photo.ai.base.BaseActivity;
import com.elrotor.resolve.photo.ai.utils.DisplayUtils;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;

public class CameraActivity extends BaseActivity {

    private CameraView camera;

    private ImageView btnFlash;

    boolean useFlash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.chemistry_activity_camera);

        requestFullScreen();

        setUpToolBar(findViewById(R.id.btn_back));

        setUpToolBar(findViewById(R.id.btn_flash));

        setUpToolBar(findViewById(R.id.btn_image));

        camera = findViewById(R.id.camera);
        // Binding to this activity's lifecycle lets CameraView open and close the camera as the
        // activity resumes and pauses, so no manual open or close calls are needed.
        camera.setLifecycleOwner(this);
        // Caps snapshot size at the screen resolution; on a 1080 by 2340 screen a snapshot is at
        // most 1080 wide and 2340 tall.
        camera.setSnapshotMaxWidth(DisplayUtils.getScreenResolution((this)).x);
        camera.setSnapshotMaxHeight(DisplayUtils.getScreenResolution((this)).y);


        // Camera Events.
        btnFlash = findViewById(R.id.btn_flash);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        camera.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull final PictureResult result) {
                File cacheDir = getCacheDir();
                // File(parent, child) resolves this to a dv_translate folder directly inside the
                // app's cache directory.
                File folder = new File(cacheDir, "/dv_translate/");
                // A failed mkdirs is only logged, and the write below is still attempted.
                if (!folder.exists()) {
                    boolean wasSuccessful = folder.mkdirs();
                    if(!wasSuccessful){
                        Log.e("ERROR", "Cannot create a directory!");
                    }else {
                        folder.mkdirs();
                    }
                }

                // The file name is fixed, so each capture overwrites the previous one and the
                // returned Uri always points at the same path.
                final File imageFile = new File(folder, "imageTemp.jpg");
                try {

                    FileCallback callback = new FileCallback() {
                        @Override
                        public void onFileReady(@Nullable File file) {
                            // A null file means the write failed; the activity stays open with no
                            // result set, so the user can capture again.
                            if (file == null) {
                                Log.e("ERROR", "Cannot write the picture file!");
                                return;
                            }
                            Intent intent = new Intent();
                            intent.putExtra("Type","Camera");
                            // Type separates this result from the image button's result, which
                            // carries no UriImage.
                            intent.putExtra("UriImage",Uri.fromFile(imageFile).toString());
                            // setResult must come before finish, or the caller would get the
                            // default canceled result instead.
                            setResult(Activity.RESULT_OK,intent);
                            finish();

                        }
                    };

                    // Write the picture data to the temp file on the camera's background thread
                    result.toFile(imageFile, callback);

                } catch (Exception e) {

                }
            }
        });

        findViewById(R.id.btn_capture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // API level Q and later get the predefined click effect, and older versions use a
                // plain 100 ms vibration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
                } else {
                    vibrator.vibrate(100);
                }
                // Schedule a picture snapshot on the camera engine
                getCamera(CameraActivity.this).takePictureSnapshot();
            }
        });

        findViewById(R.id.btn_flash).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                useFlash = !useFlash;
                if(useFlash){
                    getBtnFlash(CameraActivity.this).setImageResource(R.drawable.ic_camera_flash_on);
                }else {
                    getBtnFlash(CameraActivity.this).setImageResource(R.drawable.ic_camera_flash_off);
                }
                // TORCH keeps the light on continuously, so it lights both the preview and the
                // snapshot rather than firing only at capture.
                getCamera(CameraActivity.this).setFlash(useFlash ? Flash.TORCH : Flash.OFF);
            }
        });

        findViewById(R.id.btn_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("Type","Image");
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

        // useFlash is still false on a fresh instance, so this always sets the off icon at start.
        if (useFlash) {
            btnFlash.setImageResource(R.drawable.ic_camera_flash_on);
        } else {
            btnFlash.setImageResource(R.drawable.ic_camera_flash_off);
        }
    }

    /**
     * Static accessors let the anonymous listeners reach the camera and flash button through the
     * activity instance.
     */
    public static CameraView getCamera(CameraActivity activity) {
        return activity.camera;
    }

    public static ImageView getBtnFlash(CameraActivity cameraActivity) {
        return cameraActivity.btnFlash;
    }
}
