package app.support;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.book.assistant.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images with Glide and the app's default options.
 */
public class ImageLoader {

    /**
     * Shows the broken-photo image when a load fails. Callers apply their own options after it.
     */
    public static RequestOptions defaultOptions() {
        return new RequestOptions().error(R.mipmap.user_photo_error_icon);
    }

    public static RequestOptions centerCropOptions() {
        return RequestOptions.centerCropTransform();
    }

    /**
     * Loads url (a server path is made a full URL first) into target. Does nothing for an
     * activity that is finishing or gone, since Glide refuses those.
     */
    public static void load(Context context, String url, ImageView target) {
        if (context instanceof Activity
                && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        Glide.with(context).load(AvatarUrlHelper.getFullUrl(url)).apply(defaultOptions()).into(target);
    }
}
