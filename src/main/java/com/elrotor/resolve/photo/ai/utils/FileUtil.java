/*
 * Picks the folder where app images are stored, encodes bitmaps as Base64 JPEG text, and rewrites
 * dollar signs in strings. The folder depends on the Android version and, before Android 10, on
 * whether external storage is mounted. Each branch creates the folder if it does not exist.
 */
package com.elrotor.resolve.photo.ai.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import com.elrotor.resolve.photo.ai.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

public abstract class FileUtil {

    public static File getFolderImageApp(Context context) {
        // old android
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            String location;
            // if sdcard not present , save to local
            if (!isSDAvailable()) {
                location = context.getFilesDir().getPath() + File.separator + context.getString(R.string.app_name_folder) + File.separator;
                File folder = new File(location);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                return folder;
            } else {
                // save to public folder
                location = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + context.getString(R.string.app_name_folder);
                File folder = new File(location);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                return folder;
            }
            // else android 10 and newer
        }else{
            // From Android 10 on, the external Pictures path is used without checking the storage
            // state.
            String location = Environment.getExternalStorageDirectory()+ File.separator + Environment.DIRECTORY_PICTURES + "/" + context.getString(R.string.app_name_folder) + File.separator;
            File folder = new File(location);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            return folder;
        }
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String encodeImageToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail but gives the largest output, and any alpha channel is
        // lost because JPEG has none.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // NO_WRAP yields a single line with no newline characters.
        return Base64.encodeToString(byteArray, Base64.NO_WRAP);
    }
    public static String replaceDollarSigns(String escapedStr) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < escapedStr.length(); i++) {
            char c = escapedStr.charAt(i);
            if (c == '$') {
                // A "$$" pair is copied as is and the index skips its second sign, while a lone
                // "$" is doubled, so "a$b$$c" becomes "a$$b$$c".
                if (i < escapedStr.length() - 1 && escapedStr.charAt(i + 1) == '$') {
                    sb.append("$$");
                    i++;
                } else {
                    sb.append("$$");
                }
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
