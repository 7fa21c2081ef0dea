/*
 * Exercises the settings screens under Robolectric in landscape, from the password gate on the
 * main screen to the print pane's menus, radios, input and Bluetooth dialogs, test print and
 * swipe-to-close. Most tests open the pane through openPane, act through click or menu, then check
 * what AppSettings stored and what a freshly opened pane shows. Both helpers drain the main looper
 * after acting, so posted work such as dialogs, toasts and list updates has run before the
 * asserts. The pane field always holds the most recently opened fragment, so menu and the dialog
 * lookups must come after an openPane call.
 */
package cn.com.pelribex.queuetake.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.print.PrintController;
import cn.com.pelribex.queuetake.ui.main.MainActivity;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.selrivo.sdk.core.receipt.ReceiptPrinter;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The settings screens, reached from the main screen's settings icon (landscape). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsTest {
    /**
     * Set by each openPane; menu and the dialog lookups read it, so they act on the latest pane
     * even after v has been reassigned.
     */
    private SettingPrintFragment pane;

    @Test
    public void passwordGateRefusesAWrongPasswordAndOpensSettingsForTheRightOne() {
        // The verify dialog checks against these stored values and shows the stored user id
        // prefilled in the account field.
        AppSettings.setUserId("admin");
        AppSettings.setUserPwd("1234");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        click(main.get().findViewById(R.id.iv_setting));
        View dialog = main.get().getSupportFragmentManager().findFragmentByTag("VerifyDialog").getView();
        assertEquals("admin", text(dialog, R.id.et_account));
        ((TextView) dialog.findViewById(R.id.et_pwd)).setText("0000");
        click(dialog.findViewById(R.id.btn_commit));
        assertEquals("账号密码错误", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so this null proves the wrong
        // password started nothing, and the later check sees only the start caused by the right
        // password.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((TextView) dialog.findViewById(R.id.et_pwd)).setText("1234");
        click(dialog.findViewById(R.id.btn_commit));
        assertEquals(SettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        main.pause().stop().destroy();
    }

    @Test
    public void menusStorePrintModeAndPrinter() {
        View v = openPane();
        click(v.findViewById(R.id.cl_remote));
        menu(R.id.menu_print_remote);
        assertTrue(AppSettings.isServerPrint());
        // Choosing server printing hides the group of views below it.
        assertEquals(View.GONE, v.findViewById(R.id.group).getVisibility());
        click(v.findViewById(R.id.cl_printer));
        menu(R.id.menu_printer_hezi);
        assertEquals(3, AppSettings.getPrinterType());
        // This built-in printer also stores paper width 1, the value the 58 mm radio stores, so a
        // reopened pane must show that radio checked.
        assertEquals(1, AppSettings.getPrintPaperWidth());
        String name = v.getContext().getString(R.string.printer_builtin_a);
        assertEquals(name, AppSettings.getPrintName());
        // A new activity is built here, so the texts read next come from AppSettings and not from
        // the views just clicked.
        v = openPane();
        assertEquals("服务端打印", text(v, R.id.tv_remote_name));
        assertEquals(name, text(v, R.id.tv_printer_name));
        assertTrue(((Checkable) v.findViewById(R.id.rb_printer_width58)).isChecked());
    }

    @Test
    public void paperRadioAndPhoneSwitchStoreTheirValues() {
        View v = openPane();
        // With nothing stored yet the 80 mm radio starts checked.
        assertTrue(((Checkable) v.findViewById(R.id.rb_printer_width80)).isChecked());
        click(v.findViewById(R.id.rb_printer_width58));
        assertEquals(1, AppSettings.getPrintPaperWidth());
        // The status icon toggles the phone setting: one click stores true and shows it selected
        // on reopening, a second click stores false.
        click(v.findViewById(R.id.iv_status));
        assertTrue(AppSettings.isPhoneNeed());
        v = openPane();
        assertTrue(((Checkable) v.findViewById(R.id.rb_printer_width58)).isChecked());
        assertTrue(v.findViewById(R.id.iv_status).isSelected());
        click(v.findViewById(R.id.iv_status));
        assertFalse(AppSettings.isPhoneNeed());
    }

    @Test
    public void networkPrinterAddressIsEnteredInTheInputDialog() {
        View v = openPane();
        click(v.findViewById(R.id.cl_printer));
        menu(R.id.menu_printer_net);
        click(v.findViewById(R.id.cl_ip));
        // This dialog is found on the pane's own fragment manager, while the Bluetooth dialog
        // below is on its child manager.
        View input = pane.getFragmentManager().findFragmentByTag("InputDialog").getView();
        assertEquals("请输入IP", text(input, R.id.tv_title));
        ((TextView) input.findViewById(R.id.et_input)).setText("127.0.0.1");
        click(input.findViewById(R.id.btn_commit));
        // Committing an address after choosing the network printer stores type 2 together with the
        // address.
        assertEquals(2, AppSettings.getPrinterType());
        assertEquals("127.0.0.1", AppSettings.getDefaultNetAddress());
        assertEquals("127.0.0.1", text(openPane(), R.id.tv_printer_address));
    }

    @Test
    public void bluetoothDialogBondsAFoundDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The device is known only to the shadow adapter; its name is set so the stored name can
        // be checked after bonding.
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("BT-58");
        View v = openPane();
        click(v.findViewById(R.id.cl_printer));
        menu(R.id.menu_printer_bluetooth);
        click(v.findViewById(R.id.cl_ip));
        Fragment bt = pane.getChildFragmentManager().findFragmentByTag("BlueToothDialog");
        // Discovery results arrive as ACTION_FOUND broadcasts; idling lets the receiver run and
        // fill the list.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        idle();
        RecyclerView list = bt.getView().findViewById(R.id.rv_devices);
        // RecyclerView creates its child views only during measure and layout, so without these
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        assertEquals("未配对", text(list.getChildAt(0), R.id.tv_bond));
        click(list.getChildAt(0));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("00:11:22:33:44:55", AppSettings.getDefaultBluetoothAddress());
        assertEquals("BT-58", AppSettings.getDefaultBluetoothName());
        click(bt.getView().findViewById(R.id.tv_close));
        // After the dialog closes, the pane shows the bonded device's address in the printer name
        // field.
        assertEquals("00:11:22:33:44:55", text(v, R.id.tv_printer_name));
    }

    @Test
    public void localTestPrintWithoutAnAddressSaysNoPrinterIsBound() {
        View v = openPane();
        click(v.findViewById(R.id.cl_printer));
        menu(R.id.menu_printer_net);
        // With a network printer chosen but no address entered, the save button shows the
        // unbound-printer toast instead of printing.
        click(v.findViewById(R.id.btn_save));
        assertEquals("未绑定打印机", ShadowToast.getTextOfLatestToast());
    }

    /** Choosing a built-in printer starts it, and the local test print reaches it. */
    @Test
    public void builtInPrinterEntryTakesTheLocalTestPrint() throws Exception {
        View v = openPane();
        click(v.findViewById(R.id.cl_printer));
        menu(R.id.menu_printer_hezi);
        click(v.findViewById(R.id.btn_save));
        // The built-in printer path writes its output to this file in the app's files directory,
        // read back as GB2312 text.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ReceiptPrinter.FILE_NAME);
        String printed = "";
        // The print finishes asynchronously, so poll up to 100 times every 20 ms, about 2 seconds
        // in all, until the test heading appears.
        for (int i = 0; i < 100 && !printed.contains("打印测试"); i++) {
            Thread.sleep(20);
            printed = file.exists() ? new String(Files.readAllBytes(file.toPath()), "GB2312") : "";
        }
        assertTrue(printed.contains("打印测试"));
    }

    @Test
    public void swipeToTheRightClosesSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // The finger moves from x 1 to 60% of the decor width at a fixed y; the activity may
        // finish only once ACTION_UP arrives, not on the move alone.
        float x = decor.getWidth() * 0.6f;
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 100, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, 100, 0));
        assertFalse(activity.isFinishing());
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, 100, 0));
        assertTrue(activity.isFinishing());
    }

    /** Opens the print pane as the main screen's settings icon does, after its PrintController.init. */
    private View openPane() {
        // Initialized before every build, as the main screen does before it opens settings.
        PrintController.getInstance().init(RuntimeEnvironment.getApplication());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The print pane is the fragment SettingActivity places in fl_content on start.
        pane = (SettingPrintFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return pane.getView();
    }

    private void menu(int itemId) {
        // Reads the pane's private popupMenu by reflection, so a click on cl_printer or cl_remote
        // must have created it first.
        PopupMenu popup = ReflectionHelpers.getField(pane, "popupMenu");
        popup.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
