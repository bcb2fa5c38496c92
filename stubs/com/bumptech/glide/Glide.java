// Stand-in for Glide's image loading (com.bumptech.glide): with(activity).load(url).into(view) fetches
// the picture off the main thread and shows it in the view while the activity lives. No cache.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    public static RequestManager with(Activity activity) {
        return new RequestManager(activity);
    }

    public static class RequestManager {
        private final Activity mActivity;

        RequestManager(Activity activity) {
            mActivity = activity;
        }

        public RequestBuilder load(String url) {
            return new RequestBuilder(mActivity, url);
        }
    }

    public static class RequestBuilder {
        private final Activity mActivity;
        private final String mUrl;

        RequestBuilder(Activity activity, String url) {
            mActivity = activity;
            mUrl = url;
        }

        public void into(ImageView view) {
            if (view == null || mUrl == null || mUrl.isEmpty()) {
                return;
            }
            EXECUTOR.execute(() -> {
                Bitmap bitmap;
                try (InputStream in = new URL(mUrl).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                if (bitmap != null && !mActivity.isFinishing()) {
                    mActivity.runOnUiThread(() -> view.setImageBitmap(bitmap));
                }
            });
        }
    }
}
