// Stands in for the payment terminal's system service ("FenrerenService", the remote side of
// cn.fenreren.aidl.IFenrerenService) that FenrerenServiceManager.connect looks up on a terminal.
// register() puts it in Robolectric's service registry, where connect's ServiceManager lookup finds
// it (Robolectric rejects connect's fallback bindService: its intent is implicit).
package stubs;

import android.app.Notification;
import android.os.IBinder;

import cn.fenreren.aidl.IFenrerenService;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

public class TerminalServiceStub extends IFenrerenService.Stub {
    public static final String NAME = "FenrerenService";

    private final String serialNo;
    private final List<String> services = new ArrayList<>();
    public final List<String> disabledFeatures = new ArrayList<>();

    public TerminalServiceStub(String serialNo, String... services) {
        this.serialNo = serialNo;
        for (String s : services) this.services.add(s);
    }

    /** Makes this stand-in the binder that ServiceManager.getService("FenrerenService") gives. */
    public static TerminalServiceStub register(TerminalServiceStub stub) {
        ShadowServiceManager.addBinderService(NAME, IFenrerenService.class, stub);
        ShadowServiceManager.setServiceAvailability(NAME, true);
        return stub;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public String getSerialNo() {
        return serialNo;
    }

    @Override
    public List<String> getServiceList() {
        return services;
    }

    @Override
    public IBinder getSubServiceBinder(String name) {
        return null;
    }

    @Override
    public void showNotification(int id, Notification notification) {
    }

    @Override
    public void disableFeature(String feature) {
        disabledFeatures.add(feature);
    }
}
