package cn.selrivo.sdk.core.item;

/**
 * Text with an alignment (0 left, 1 center, 2 right) and a style (see EscCommands.textStyle).
 */
public class StyledTextItem extends TextItem {
    private final int align;
    private final int style;

    public StyledTextItem(String text, int align, int style) {
        super(text);
        this.align = align;
        this.style = style;
    }

    public int getAlign() {
        return align;
    }

    public int getStyle() {
        return style;
    }
}
