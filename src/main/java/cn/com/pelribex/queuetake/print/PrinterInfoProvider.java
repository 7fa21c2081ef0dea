/*
 * Builds print item lists for two printouts: the queue ticket from a PrintBean, and a printer test
 * page from the stored printer settings. Each list places a PrintContentFactory item between
 * sections and ends with a feed item that has cutting turned on.
 */
package cn.com.pelribex.queuetake.print;

import android.text.TextUtils;

import cn.com.pelribex.queuetake.bean.PrintBean;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.selrivo.sdk.core.item.BarcodeItem;
import cn.selrivo.sdk.core.item.FeedItem;
import cn.selrivo.sdk.core.item.PrintItem;
import cn.selrivo.sdk.core.item.QrCodeItem;
import cn.selrivo.sdk.core.item.StyledTextItem;
import cn.selrivo.sdk.core.item.TextItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 打印内容: the queue ticket and the printer test page as print items.
 */
public class PrinterInfoProvider {
    /**
     * Style bits passed as the third StyledTextItem argument; LARGE, 0x38, includes the 0x08 BOLD
     * bit.
     */
    private static final int BOLD = 0x08;
    private static final int LARGE = 0x38; // bold, double height and width

    /**
     * 取号小票
     */
    public static List<PrintItem> toPrintItems(PrintBean bean) {
        List<PrintItem> items = new ArrayList<>();
        items.add(new StyledTextItem(bean.getShopName() + "\n", 1, BOLD));
        items.add(PrintContentFactory.create());
        items.add(new StyledTextItem("排队号\n", 1, 0));
        items.add(new StyledTextItem(bean.getQueueNo() + "\n", 1, LARGE));
        items.add(PrintContentFactory.create());
        // Numbers are joined as they are, so peopleCount 4 and waitCount 2 print 就餐人数：4人 and
        // 前面等待：2桌.
        items.add(new TextItem("就餐人数：" + bean.getPeopleCount() + "人\n"));
        items.add(new TextItem("前面等待：" + bean.getWaitCount() + "桌\n"));
        // TextUtils.isEmpty is true for both null and an empty phone, so either case leaves the
        // line out.
        if (!TextUtils.isEmpty(bean.getPhone())) {
            items.add(new TextItem("手机号码：" + bean.getPhone() + "\n"));
        }
        items.add(new TextItem("取号时间：" + bean.getTakeTime() + "\n"));
        items.add(PrintContentFactory.create());
        items.add(end());
        return items;
    }

    /**
     * 打印测试页
     */
    public static List<PrintItem> getPrintItems() {
        List<PrintItem> items = new ArrayList<>();
        items.add(new StyledTextItem("打印测试\n", 1, LARGE));
        items.add(PrintContentFactory.create());
        items.add(new TextItem("打印机：" + AppSettings.getPrintName() + "\n"));
        // A stored width of 1 prints 58mm; any other value, 0 included, prints 80mm.
        items.add(new TextItem("纸宽：" + (AppSettings.getPrintPaperWidth() == 1 ? "58mm" : "80mm") + "\n"));
        // A new SimpleDateFormat is built on each call and formats the current time in the
        // device's default time zone.
        items.add(new TextItem("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\n"));
        items.add(new BarcodeItem("1234567890", 300, 80, 0));
        items.add(new QrCodeItem("1234567890"));
        items.add(PrintContentFactory.create());
        items.add(end());
        return items;
    }

    /**
     * The closing item shared by both printouts: a feed with cutting enabled.
     */
    private static PrintItem end() {
        FeedItem feed = new FeedItem();
        feed.setCut(true);
        return feed;
    }
}
