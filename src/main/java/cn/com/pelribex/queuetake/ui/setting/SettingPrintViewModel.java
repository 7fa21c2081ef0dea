/*
 * Holds the print settings as observable fields and keeps them in step with AppSettings and
 * PrintController. The constructor reads print mode, the phone-required flag and printer state
 * from AppSettings, and each setter writes AppSettings before updating the matching fields.
 * Choosing a printer sets the PrintController type and the paper width, then reloads the printer
 * fields. A test print either pushes a request to the remote URL or prints locally, depending on
 * serverPrintFlag.
 */
package cn.com.pelribex.queuetake.ui.setting;

import android.app.Application;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.MenuItem;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.bean.BasePushBean;
import cn.com.pelribex.queuetake.bean.PushAction;
import cn.com.pelribex.queuetake.print.PrintCallback;
import cn.com.pelribex.queuetake.print.PrinterInfoProvider;
import cn.com.pelribex.queuetake.print.PrintController;
import cn.com.pelribex.queuetake.push.PushClient;
import cn.com.pelribex.queuetake.ui.base.BaseViewModel;
import cn.com.pelribex.queuetake.utils.AppSettings;

import com.google.gson.Gson;

public class SettingPrintViewModel extends BaseViewModel {
    public ObservableField<String> printModeText = new ObservableField<>();
    public ObservableField<Boolean> serverPrintFlag = new ObservableField<>();
    public ObservableField<String> printerName = new ObservableField<>();
    public ObservableField<String> printerAddress = new ObservableField<>();
    public ObservableField<String> versionText = new ObservableField<>();
    public ObservableField<Boolean> phoneNeedFlag = new ObservableField<>();
    public ObservableField<Boolean> printerConnected = new ObservableField<>();

    public SettingPrintViewModel(Application application) {
        super(application);
        versionText.set("版本号：1.0.1");
        updatePrintModeText(AppSettings.isServerPrint());
        updatePhoneNeedFlag(AppSettings.isPhoneNeed());
        loadPrinterState();
    }

    /**
     * Stored type 1 uses the Bluetooth address and type 2 the network address, and both count as
     * connected; any other type is not connected and has no address. With no address the
     * placeholder prompt is shown, so type 2 with no saved network address shows the prompt while
     * printerConnected is true.
     */
    private void loadPrinterState() {
        int printType = AppSettings.getPrinterType();
        printerName.set(AppSettings.getPrintName());
        String address = "";
        if (printType == 1) {
            address = AppSettings.getDefaultBluetoothAddress();
            printerConnected.set(true);
        } else if (printType == 2) {
            address = AppSettings.getDefaultNetAddress();
            printerConnected.set(true);
        } else {
            printerConnected.set(false);
        }
        if (TextUtils.isEmpty(address)) {
            printerAddress.set("点击设置");
        } else {
            printerAddress.set(address);
        }
    }


    private void updatePhoneNeedFlag(boolean phoneNeed) {
        phoneNeedFlag.set(phoneNeed);
    }

    /**
     * Persists first, then updates the label and serverPrintFlag so both match the stored value.
     */
    public void setServerPrint(boolean serverPrint) {
        AppSettings.setServerPrint(serverPrint);
        updatePrintModeText(serverPrint);
    }

    private void updatePrintModeText(boolean serverPrint) {
        if (serverPrint) {
            printModeText.set("服务端打印");
        } else {
            printModeText.set("本机打印");
        }
        serverPrintFlag.set(serverPrint);
    }

    public void setPhoneNeed(boolean phoneNeed) {
        AppSettings.setPhoneNeed(phoneNeed);
        updatePhoneNeedFlag(phoneNeed);
    }

    /**
     * serverPrintFlag is filled in the constructor, so the branch follows the mode last set:
     * remote sends a push, local prints on this device.
     */
    public void testPrint() {
        if (serverPrintFlag != null && serverPrintFlag.get()) {
            sendTestPush();
        } else {
            printTestPage();
        }
    }

    private void printTestPage() {
        // Prints the PrinterInfoProvider items through the shared PrintController; each callback
        // outcome posts a message to toastMessage.
        PrintController.getInstance().print(PrinterInfoProvider.getPrintItems(), new PrintCallback() {
            @Override
            public void onSuccess() {
                toastMessage.postValue("未绑定打印机");
            }

            @Override
            public void onFinish() {
                toastMessage.postValue("打印机连接失败");
            }

            @Override
            public void onFailure(String msg) {
                toastMessage.postValue("单据打印失败");
            }
        });
    }

    /**
     * The push carries only the PUSH_TEST_PRINT action, serialised by Gson and sent to the saved
     * remote URL; nothing is printed locally.
     */
    private void sendTestPush() {
        BasePushBean<Object> pushBean = new BasePushBean<>();
        pushBean.setPushAction(PushAction.PUSH_TEST_PRINT);
        PushClient.getInstance().send(AppSettings.getRemoteUrl(), new Gson().toJson(pushBean));
    }

    public int getPopupMenuRes() {
        return R.menu.popup_printer;
    }

    /**
     * The item title becomes the stored printer name. Bluetooth sets type 1 and network type 2;
     * the built-in device entries set type 3 with width code 1, except sunmi_t1, which uses 2, and
     * menu_printer_big sets type 4 with width 2. An unlisted id changes only the name.
     */
    public void onPrinterMenuSelected(MenuItem item) {
        printerName.set(item.getTitle().toString());
        AppSettings.setPrintName(item.getTitle().toString());
        printerConnected.set((item.getItemId() == R.id.menu_printer_net
                || item.getItemId() == R.id.menu_printer_bluetooth));

        switch (item.getItemId()) {
            case R.id.menu_printer_bluetooth:
                PrintController.getInstance().setPrinterType(1);
                printerAddress.set(AppSettings.getDefaultBluetoothName());
                break;
            case R.id.menu_printer_net:
                PrintController.getInstance().setPrinterType(2);
                printerAddress.set(AppSettings.getDefaultNetAddress());
                break;
            case R.id.menu_printer_hezi:
            case R.id.menu_printer_sunmi_v1:
            case R.id.menu_printer_wangpos:
            case R.id.menu_printer_lkl:
            case R.id.menu_printer_ums:
                PrintController.getInstance().setPrinterType(3);
                AppSettings.setPrintPaperWidth(1);
                break;
            case R.id.menu_printer_sunmi_t1:
                PrintController.getInstance().setPrinterType(3);
                AppSettings.setPrintPaperWidth(2);
                break;
            case R.id.menu_printer_big:
                PrintController.getInstance().setPrinterType(4);
                AppSettings.setPrintPaperWidth(2);
                break;
        }
        // Reloads the printer fields from AppSettings, so printerAddress and printerConnected end
        // up derived from the stored printer type rather than from the values set above.
        loadPrinterState();
    }
}
