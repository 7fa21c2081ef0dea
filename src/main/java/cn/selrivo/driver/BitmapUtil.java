package cn.selrivo.driver;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Images for the printer: ESC/POS raster bytes of a bitmap, and barcodes drawn as bitmaps.
 */
public class BitmapUtil {

    /**
     * GS v 0 raster image of the bitmap scaled to width dots (its own width when width <= 0);
     * a pixel prints black when it is dark and not transparent. mode is GS v 0's m (0 normal).
     */
    public static byte[] toPrintBytes(Bitmap bitmap, int width, int mode) {
        if (width > 0 && width != bitmap.getWidth()) {
            int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int rowBytes = (w + 7) / 8;
        byte[] data = new byte[8 + rowBytes * h];
        data[0] = 0x1D;
        data[1] = 'v';
        data[2] = '0';
        data[3] = (byte) mode;
        data[4] = (byte) (rowBytes & 0xFF);
        data[5] = (byte) (rowBytes >> 8);
        data[6] = (byte) (h & 0xFF);
        data[7] = (byte) (h >> 8);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = pixels[y * w + x];
                int gray = (Color.red(p) * 30 + Color.green(p) * 59 + Color.blue(p) * 11) / 100;
                if (Color.alpha(p) > 127 && gray < 128) {
                    data[8 + y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }

    /**
     * CODE 128 barcode of the content, black on white, width x height pixels.
     */
    public static Bitmap createBarcode(String content, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
