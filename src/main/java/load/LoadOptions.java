package load;

import com.bumptech.glide.request.RequestOptions;

/**
 * Shared Glide request options.
 */
public class LoadOptions {
    /** App icons: scaled to fit, kept whole. */
    public static final RequestOptions ICON_OPTIONS = new RequestOptions().fitCenter();
}
