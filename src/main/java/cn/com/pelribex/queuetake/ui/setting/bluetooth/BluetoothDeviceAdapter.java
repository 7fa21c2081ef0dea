/*
 * Binds Bluetooth devices to list rows, keeps the list free of duplicates, and orders bonded
 * devices before the rest each time devices are added. Each row shows one of three labels:
 * connected, paired or unpaired. The choice depends on the device's bond state and on the address
 * the dialog passed in through setConnectedAddress.
 */
package cn.com.pelribex.queuetake.ui.setting.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.ui.base.BaseRecyclerAdapter;
import cn.com.pelribex.queuetake.ui.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseRecyclerAdapter<BluetoothDevice> {
    /**
     * Set to the chosen device's address when bonding starts and to null when bonding fails; rows
     * compare their own address against it.
     */
    private String connectedAddress;

    public BluetoothDeviceAdapter(Context context, List<BluetoothDevice> items) {
        super(context, items);
    }

    public void setConnectedAddress(String connectedAddress) {
        this.connectedAddress = connectedAddress;
    }

    @Override
    protected void convert(BaseViewHolder holder, BluetoothDevice model) {
        // An empty name or address shows a fallback label, so unnamed devices still get a readable
        // row.
        holder.setText(R.id.tv_name, TextUtils.isEmpty(model.getName()) ? "未知设备" : model.getName());
        holder.setText(R.id.tv_address, TextUtils.isEmpty(model.getAddress()) ? "未知地址" : model.getAddress());

        // The connected label needs both a bond and a matching address, so a chosen device that is
        // not yet bonded still shows as unpaired.
        if (model.getBondState() == BluetoothDevice.BOND_BONDED) {
            if (model.getAddress().equals(connectedAddress)) {
                holder.setText(R.id.tv_bond, "已连接");
            }else{
                holder.setText(R.id.tv_bond, "已配对");
            }
        } else {
            holder.setText(R.id.tv_bond, "未配对");
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bt;
    }


    /**
     * This is a stable partition: for example, [A unbonded, B bonded, C unbonded] becomes [B, A,
     * C], with the relative order kept inside each group.
     */
    private List<BluetoothDevice> sortBondedFirst(List<BluetoothDevice> list) {
        if (list == null) {
            return null;
        }
        int size = list.size();
        if (size < 2) {
            //don't sort
            return list;
        }
        List<BluetoothDevice> bondedList = new ArrayList<>();
        List<BluetoothDevice> notBondedList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BluetoothDevice model = list.get(i);
            if (model.getBondState() == BluetoothDevice.BOND_BONDED) {
                bondedList.add(model);
            } else {
                notBondedList.add(model);
            }
        }
        // The list passed in is rewritten in place and returned, so the caller keeps the same list
        // instance.
        list.clear();
        list.addAll(bondedList);
        list.addAll(notBondedList);
        bondedList.clear();
        notBondedList.clear();
        return list;
    }

    public void addDevices(ArrayList<BluetoothDevice> devices) {
        if(devices!=null){
            for (BluetoothDevice device:devices){
                // contains relies on BluetoothDevice.equals, which compares addresses, so
                // rediscovering a device does not add a second row.
                if(!items.contains(device)){
                    items.add(device);
                }
            }
            setItems(sortBondedFirst(items));
        }
    }


    public void addDevice(BluetoothDevice device) {
        if(!items.contains(device)){
            items.add(device);
            notifyDataChanged();
        }
        // The re-sort also runs when the device was already listed, which picks up bond states
        // that changed since the last sort.
        setItems(sortBondedFirst(items));
    }



}
