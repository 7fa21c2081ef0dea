package cn.selrivo.sdk.core.item;

/**
 * Blank paper at the end of a job (the printer feeds 3 lines for it).
 */
public class FeedItem extends PrintItem {
}
