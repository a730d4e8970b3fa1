/*
 * compressImages starts one new thread per call, which calls onBegin, then compresses each path in
 * turn and collects the cache paths it returns. An IOException from any path ends the batch with
 * onError and skips compressComplete. Files already written by that point stay in the cache.
 */
package com.zaltatro.android.dclib.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses images to JPEG files in the app's cache folder on a worker thread and reports the
 * new paths, in the order given. Callbacks run on that worker thread.
 */
public class BitmapCompressUtils {

    /**
     * onBegin always comes first. After it, an IOException leads to onError; otherwise
     * compressComplete receives the new paths.
     */
    public interface CompressCallBack {
        void onBegin();

        void onError(Exception e);

        void compressComplete(List<String> newPaths);
    }

    public static void compressImages(final Context context, final List<String> paths, final int quality, final CompressCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onBegin();
                List<String> newPaths = new ArrayList<>();
                try {
                    // A null list completes with an empty result.
                    if (paths != null) {
                        for (String path : paths) {
                            newPaths.add(compress(context, path, quality));
                        }
                    }
                } catch (IOException e) {
                    callBack.onError(e);
                    return;
                }
                callBack.compressComplete(newPaths);
            }
        }).start();
    }

    /**
     * Decodes the file, writes it as JPEG at the given quality (0 to 100 for Bitmap.compress) into
     * a uniquely named compress*.jpg temp file in the cache folder, and returns that file's path.
     */
    private static String compress(Context context, String path, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for unreadable or non-image files; the resulting IOException names
        // the path and stops the batch.
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        File out = File.createTempFile("compress", ".jpg", context.getCacheDir());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            // The stream is closed in finally, so the file is released even when compress throws.
            stream.close();
        }
        return out.getPath();
    }
}
