package cn.selrivo.sdk.core.item;

import android.graphics.Bitmap;

/**
 * An image, printed centered at the given width in dots.
 */
public class BitmapItem extends PrintItem {
    private final Bitmap bitmap;
    private final int width;

    public BitmapItem(Bitmap bitmap, int width) {
        this.bitmap = bitmap;
        this.width = width;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }
}
