/*
 * Holds the content, size and symbology number of a barcode in a print job; all four fields are
 * fixed at construction and only read back through the getters.
 */
package cn.selrivo.sdk.core.item;

/**
 * A one-dimensional barcode (type 0: CODE 128), printed as an image of width x height.
 */
public class BarcodeItem extends PrintItem {
    private final String content;
    private final int width;
    private final int height;
    private final int type;

    public BarcodeItem(String content, int width, int height, int type) {
        this.content = content;
        this.width = width;
        this.height = height;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }
}
