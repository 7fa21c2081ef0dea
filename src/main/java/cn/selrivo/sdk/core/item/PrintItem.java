package cn.selrivo.sdk.core.item;

/**
 * One piece of a print job, with the feeds around it and whether the paper is cut or the
 * printer reset after it.
 */
public abstract class PrintItem {
    private int feedBefore;
    private int feedAfter;
    private boolean cut;
    private boolean reset;

    public int getFeedBefore() {
        return feedBefore;
    }

    public void setFeedBefore(int feedBefore) {
        this.feedBefore = feedBefore;
    }

    public int getFeedAfter() {
        return feedAfter;
    }

    public void setFeedAfter(int feedAfter) {
        this.feedAfter = feedAfter;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public boolean isReset() {
        return reset;
    }

    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
