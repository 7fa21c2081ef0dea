package cn.selrivo.sdk.core.item;

/**
 * A QR code the printer draws itself from its content.
 */
public class QrCodeItem extends PrintItem {
    private final String content;

    public QrCodeItem(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
