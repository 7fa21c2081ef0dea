package cn.com.pelribex.queuetake.push;

/**
 * One event of the queue server connection: a text message (success) or the loss of the
 * connection (not success; the raw text then says why).
 */
public class PushResponse {
    private final boolean success;
    private final String data;
    private final String rawText;

    public PushResponse(boolean success, String data, String rawText) {
        this.success = success;
        this.data = data;
        this.rawText = rawText;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getData() {
        return data;
    }

    public String getRawText() {
        return rawText;
    }
}
