package com.otaliastudios.cameraview;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

/**
 * Stands in for the device camera in tests: hands a JPEG to a CameraView the way its engine hands
 * over a finished snapshot (CameraView's engine callback, then the view's listeners on the UI thread).
 */
public final class CameraFeed {

    private CameraFeed() {
    }

    public static void deliverSnapshot(CameraView view, byte[] jpeg, int width, int height) {
        PictureResult.Stub stub = new PictureResult.Stub();
        stub.isSnapshot = true;
        stub.data = jpeg;
        stub.size = new Size(width, height);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        view.mCameraCallbacks.dispatchOnPictureTaken(stub);
    }
}
