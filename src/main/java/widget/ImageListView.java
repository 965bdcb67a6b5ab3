package widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.anythink.nativead.api.ATNativeImageView;

import java.util.List;

/**
 * Shows an ad's images side by side, each in the images' width to height ratio.
 */
public class ImageListView extends LinearLayout {
    private int imageWidth;
    private int imageHeight;

    public ImageListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * width and height are the images' size; either being 0 or less shows them square.
     */
    public void setImages(List<String> urls, int width, int height) {
        imageWidth = width;
        imageHeight = height;
        removeAllViews();
        for (String url : urls) {
            ATNativeImageView image = new ATNativeImageView(getContext());
            image.setImage(url);
            addView(image, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = Math.max(getChildCount(), 1);
        int childWidth = MeasureSpec.getSize(widthMeasureSpec) / count;
        int childHeight = imageWidth > 0 && imageHeight > 0 ? childWidth * imageHeight / imageWidth : childWidth;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }
}
