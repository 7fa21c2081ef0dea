/*
 * Builds the print settings panel and sends each user action to where it is stored. Print mode,
 * phone-required and printer type changes go through SettingPrintViewModel, while paper width and
 * printer addresses are written straight to AppSettings. The address row opens a Bluetooth dialog
 * or an IP input dialog, chosen by the printer type PrintController holds, and both write the
 * result into tvPrinterName themselves.
 */
package cn.com.pelribex.queuetake.ui.setting;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.RadioGroup;

import cn.com.pelribex.queuetake.R;
import cn.com.pelribex.queuetake.databinding.FragmentSettingBinding;
import cn.com.pelribex.queuetake.print.PrintController;
import cn.com.pelribex.queuetake.dialog.InputDialog;
import cn.com.pelribex.queuetake.ui.base.BaseBindingFragment;
import cn.com.pelribex.queuetake.ui.setting.bluetooth.BlueToothDialog;
import cn.com.pelribex.queuetake.utils.AppSettings;

/**
 * Print settings panel: print mode, the phone-required switch, printer type, paper width and
 * printer address. Every change goes through SettingPrintViewModel or AppSettings.
 */
public class SettingPrintFragment extends BaseBindingFragment<FragmentSettingBinding, SettingPrintViewModel> {
    /**
     * Holds the most recently shown popup; every click on either row replaces it with a new menu.
     */
    private PopupMenu popupMenu;

    @Override
    protected FragmentSettingBinding inflateBinding(LayoutInflater layoutInflater) {
        return inflateSettingBinding(layoutInflater);
    }

    @Override
    protected SettingPrintViewModel createViewModel() {
        return createSettingPrintViewModel();
    }

    public static SettingPrintFragment newInstance() {
        Bundle args = new Bundle();
        SettingPrintFragment fragment = new SettingPrintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The view model is bound and applied before any listener is attached, so the rows show
        // current values first.
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        binding.clRemote.setOnClickListener(v -> showPrintModeMenu());
        // Stores the inverse of the icon's selected state: a selected icon stores false, an
        // unselected one true.
        binding.ivStatus.setOnClickListener(v -> viewModel.setPhoneNeed(!binding.ivStatus.isSelected()));
        binding.clPrinter.setOnClickListener(v -> showPrinterMenu());
        // Stored width code 1 checks the 58 button and any other value the 80 button; this runs
        // before the change listener is set, so restoring the width does not write it back.
        if (AppSettings.getPrintPaperWidth() == 1) {
            binding.rbWidth58.setChecked(true);
        } else {
            binding.rbWidth80.setChecked(true);
        }
        binding.rgPaper.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Saves code 1 for the 58 button and 2 for the 80 button; any other id is ignored.
                switch (checkedId) {
                    case R.id.rb_printer_width58:
                        AppSettings.setPrintPaperWidth(1);
                        break;
                    case R.id.rb_printer_width80:
                        AppSettings.setPrintPaperWidth(2);
                        break;
                }
            }
        });

        // Bluetooth printers (type 1) pick a device, the others take an IP address
        binding.clIp.setOnClickListener(v -> {
            if (PrintController.getInstance().getPrinterType() == 1) {
                showBluetoothDialog();
            } else {
                showIpInputDialog();
            }
        });
    }

    /**
     * Pre-filled with the saved network address; on confirm the text is saved as entered and shown
     * in tvPrinterName.
     */
    private void showIpInputDialog() {
        InputDialog dialog = InputDialog.newInstance("请输入IP", AppSettings.getDefaultNetAddress());
        dialog.setOnInputConfirmListener(new InputDialog.OnInputConfirmListener() {
            @Override
            public void onConfirm(String input) {
                AppSettings.setDefaultNetAddress(input);
                binding.tvPrinterName.setText(input);
            }
        });
        dialog.show(getFragmentManager(), "InputDialog");
    }

    /**
     * On dismissal the label reads the Bluetooth address from AppSettings at that moment, so any
     * address saved while the dialog was open is shown.
     */
    private void showBluetoothDialog() {
        BlueToothDialog dialog = BlueToothDialog.newInstance();
        dialog.setDismissCallback(() -> binding.tvPrinterName.setText(AppSettings.getDefaultBluetoothAddress()));
        dialog.show(getChildFragmentManager(), "BlueToothDialog");
    }

    /**
     * Inflates the menu chosen by the view model and hands the picked item to
     * onPrinterMenuSelected.
     */
    private void showPrinterMenu() {
        popupMenu = new PopupMenu(context, binding.tvRemoteName);
        popupMenu.getMenuInflater().inflate(viewModel.getPopupMenuRes(), popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                viewModel.onPrinterMenuSelected(item);
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Maps the local item to setServerPrint(false) and the remote item to setServerPrint(true);
     * other ids change nothing.
     */
    private void showPrintModeMenu() {
        popupMenu = new PopupMenu(context, binding.tvPrinterAddress);
        popupMenu.getMenuInflater().inflate(R.menu.popup_printer_local_remote, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_print_local:
                        viewModel.setServerPrint(false);
                        break;
                    case R.id.menu_print_remote:
                        viewModel.setServerPrint(true);
                        break;
                }
                return false;
            }
        });
        popupMenu.show();
    }

    protected FragmentSettingBinding inflateSettingBinding(LayoutInflater layoutInflater) {
        return FragmentSettingBinding.inflate(layoutInflater);
    }

    /**
     * Scoped to this fragment, so each fragment instance gets its own view model, which reloads
     * its fields from AppSettings when created.
     */
    protected SettingPrintViewModel createSettingPrintViewModel() {
        return ViewModelProviders.of(this).get(SettingPrintViewModel.class);
    }

}
