/*
 * Lets the user pick a Bluetooth device as the printer and shows whether that saved printer is
 * bonded. onStart registers the broadcast receiver, refreshes the status and then either asks the
 * system to turn Bluetooth on or starts discovery, and onStop unregisters the receiver. Broadcasts
 * are routed to handlers that add found devices to the list or re-run updateStatus. Choosing a
 * device stores its address and name in AppSettings, and updateStatus reads them back through
 * PrinterBondChecker, so that saved address is the state shared between picking and reporting.
 */
package cn.com.pelribex.queuetake.ui.setting.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.databinding.DialogBtBinding;
import cn.com.pelribex.queuetake.dialog.BaseBindingDialogFragment;
import cn.com.pelribex.queuetake.ui.base.BaseViewHolder;
import cn.com.pelribex.queuetake.ui.base.OnItemClickListener;
import cn.com.pelribex.queuetake.utils.AppSettings;
import cn.com.pelribex.queuetake.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Set;

public class BlueToothDialog extends BaseBindingDialogFragment<DialogBtBinding> {

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, which is why updateStatus
     * checks for null before reading bonded devices.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Backs the RecyclerView; updateStatus and the found-device broadcast add to it, and
     * bondDevice marks the chosen address on it.
     */
    private BluetoothDeviceAdapter deviceAdapter;
    /**
     * Optional, and only the close button calls it, so closing through the confirm dialog's cancel
     * or a refused enable request skips it.
     */
    private DismissCallback dismissCallback;

    @Override
    protected DialogBtBinding createBinding(LayoutInflater inflater) {
        return inflateDialogBinding(inflater);
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment BlueToothDialog.
     */
    public static BlueToothDialog newInstance() {
        Bundle args = new Bundle();

        BlueToothDialog fragment = new BlueToothDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceAdapter = new BluetoothDeviceAdapter(context, new ArrayList<BluetoothDevice>());
        binding.rvDevices.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseViewHolder holder, int position) {
                // The position is resolved at click time because sortBondedFirst reorders this
                // list whenever devices are added.
                BluetoothDevice device = deviceAdapter.getItems().get(position);
                // Confirming bonds the device, while the cancel listener dismisses this whole
                // dialog rather than only the confirmation.
                showConfirmDialog("确定绑定" + device.getName() + "?", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BlueToothDialog.this.bondDevice(device);
                    }
                }, view -> {
                    BlueToothDialog.this.dismiss();
                });
            }
        });

        binding.tvClose.setOnClickListener(view -> {
            if (dismissCallback != null) {
                dismissCallback.onConfirm();
            }
            dismiss();
        });
        // Tapping the search area asks to enable Bluetooth when it is off, or starts discovery
        // again when it is on.
        binding.groupSearch.setOnClickListener(view -> {
            requestEnable();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before requestEnable runs, so the discovery-started and device-found
        // broadcasts it triggers reach the receiver.
        BluetoothHelper.registerReceiver(receiver, getActivity());
        updateStatus();
        requestEnable();
    }

    /**
     * Merges the bonded devices into the list, then shows one of three states: Bluetooth off,
     * Bluetooth on but the saved printer is missing from the bonded set (which includes the case
     * where none was ever saved), or the saved printer bonded with its stored name and address.
     */
    private void updateStatus() {
        if (bluetoothAdapter != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
            if (bondedDevices != null) {
                // addDevices skips devices already listed, so running this on every state change
                // does not grow the list.
                deviceAdapter.addDevices(new ArrayList<BluetoothDevice>(bondedDevices));
            }
        }
        if (!BluetoothHelper.isEnabled(bluetoothAdapter)) {
            binding.tvSearching.setText("未连接蓝牙打印机");
            binding.tvResearch.setText("系统蓝牙已关闭,点击开启");
            binding.ivStatus.setImageResource(R.drawable.ic_bluetooth_off);
        } else if (!PrinterBondChecker.isSavedPrinterBonded(bluetoothAdapter)) {
            binding.tvSearching.setText("正在绑定打印机...");
            binding.tvResearch.setText("");
            binding.ivStatus.setImageResource(R.drawable.ic_bluetooth_off);
        } else {
            String printName = AppSettings.getPrintName();
            binding.tvSearching.setText(printName + "已连接");

            String defaultBluetoothAddress = AppSettings.getDefaultBluetoothAddress();
            if (TextUtils.isEmpty(defaultBluetoothAddress)) {
                defaultBluetoothAddress = "点击后搜索蓝牙打印机";
            }
            binding.tvResearch.setText(defaultBluetoothAddress);
            binding.ivStatus.setImageResource(R.drawable.ic_bluetooth_device_connected);
            // Redraws the rows so the row whose address matches the connected address gets its
            // connected label once the bond exists.
            deviceAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the registration in onStart, so the receiver is only active while the dialog is
        // started.
        BluetoothHelper.unregisterReceiver(receiver, getActivity());
    }

    protected BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents and empty actions are ignored, and each remaining action goes to one
            // handler.
            if (intent != null) {
                String action = intent.getAction();
                Log.e("BlueToothDialogFragment", "onReceive action:" + action);
                if (!TextUtils.isEmpty(action)) {
                    if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                        onDiscoveryStarted(intent);
                    } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                        onDiscoveryFinished(intent);
                    } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                        onBluetoothStateChanged(intent);
                    } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                        onDeviceFound(intent);
                    } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                        onBondStateChanged(intent);
                    } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                        onPairingRequest(intent);
                    }
                }
            }
        }
    };

    /**
     * Discovery is cancelled first because bonding while discovery runs is slow. The address is
     * saved before createBond so the later bond-state broadcast can find it through
     * PrinterBondChecker. Any exception clears the saved address and name, refreshes the status,
     * which then reports not bonded, and tells the user.
     */
    private void bondDevice(BluetoothDevice device) {
        try {
            BluetoothHelper.cancelDiscovery(bluetoothAdapter);

            AppSettings.setDefaultBluetoothAddress(device.getAddress());
            AppSettings.setDefaultBluetoothName(device.getName());
            deviceAdapter.setConnectedAddress(device.getAddress());

            // An already bonded device produces no new bond broadcast, so the status is refreshed
            // here directly.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                updateStatus();
            } else {
                // createBond is called through reflection, and its outcome arrives later as
                // ACTION_BOND_STATE_CHANGED, which goes through onBondStateChanged to
                // updateStatus.
                Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                createBondMethod.invoke(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppSettings.setDefaultBluetoothAddress("");
            AppSettings.setDefaultBluetoothName("");
            deviceAdapter.setConnectedAddress(null);
            updateStatus();
            Log.e("BlueToothDialog", "蓝牙绑定失败,请重试");
            ToastUtils.show("蓝牙绑定失败,请重试");
        }
    }

    protected DialogBtBinding inflateDialogBinding(LayoutInflater inflater) {
        return DialogBtBinding.inflate(inflater);
    }

    public void onDiscoveryStarted(Intent intent) {
        binding.tvSearching.setText("正在搜索蓝牙设备…");
        binding.tvResearch.setText("");
    }

    public void onDiscoveryFinished(Intent intent) {
        binding.tvSearching.setText("搜索完成");
        binding.tvResearch.setText("点击重新搜索");
    }

    public void onBluetoothStateChanged(Intent intent) {
        updateStatus();
    }

    public void onDeviceFound(Intent intent) {
        // addDevice drops a device already in the list and sorts bonded devices first again.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        deviceAdapter.addDevice(device);
    }

    public void onBondStateChanged(Intent intent) {
        updateStatus();
    }

    public void onPairingRequest(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one requestEnable uses; approval refreshes the status, and
        // refusal closes the dialog without calling the dismiss callback.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            updateStatus();
        } else if (requestCode == 100 && resultCode == Activity.RESULT_CANCELED) {
            Log.e("BlueToothDialog", "您已拒绝使用蓝牙");
            dismissAllowingStateLoss();
        }
    }

    private void requestEnable() {
        // Discovery only starts once Bluetooth is on; otherwise the result comes back through
        // onActivityResult.
        if (!BluetoothHelper.isEnabled(bluetoothAdapter)) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 100);
        } else {
            BluetoothHelper.startDiscovery(bluetoothAdapter);
        }
    }

    public interface DismissCallback {
        void onConfirm();
    }

}
