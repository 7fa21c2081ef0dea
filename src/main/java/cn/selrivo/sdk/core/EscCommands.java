package cn.selrivo.sdk.core;

/**
 * ESC/POS commands as strings of single-byte characters (sent as ASCII bytes).
 */
public class EscCommands {

    /** ESC d n: print and feed n lines. */
    public String feedBefore(int lines) {
        return "\u001Bd" + (char) lines;
    }

    /** ESC d n: print and feed n lines. */
    public String feedAfter(int lines) {
        return "\u001Bd" + (char) lines;
    }

    /** ESC a n: 0 left, 1 center, 2 right. */
    public String align(int align) {
        return "\u001Ba" + (char) align;
    }

    /** ESC ! n: bit 3 bold, bit 4 double height, bit 5 double width; 0 is plain text. */
    public String textStyle(int style) {
        return "\u001B!" + (char) style;
    }

    /** GS V 1: partial cut. */
    public String cut() {
        return "\u001DV\u0001";
    }

    /** ESC @: back to the power-on settings. */
    public String reset() {
        return "\u001B@";
    }
}
