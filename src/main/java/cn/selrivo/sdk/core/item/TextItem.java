package cn.selrivo.sdk.core.item;

/**
 * Plain text, printed as it is (a line ends with its own "\n").
 */
public class TextItem extends PrintItem {
    private String text = "";

    public TextItem() {
    }

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
