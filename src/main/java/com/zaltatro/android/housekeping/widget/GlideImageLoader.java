package com.zaltatro.android.housekeping.widget;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;
import com.zaltatro.android.housekeping.App;

import java.io.File;

/**
 * Image loader given to the image picker: shows a picture file from the device with Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(new File(path)).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(App.context).clearMemory();
    }
}
