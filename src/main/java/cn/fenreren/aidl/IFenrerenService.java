/*
 * Defines a Binder interface for calls into a remote service: getting a further binder by name,
 * reading a serial number and a service list, posting a Notification, and disabling a feature by
 * name. Stub is the receiving side: onTransact checks the interface token and maps codes 1 to 5 to
 * getSubServiceBinder, getSerialNo, showNotification, disableFeature and getServiceList. Proxy is
 * the calling side and writes the same token, arguments and code. Both sides must therefore agree
 * on the descriptor string, the code numbers and the order of every write and read. asInterface
 * chooses between a local object and a Proxy for a given binder.
 */
package cn.fenreren.aidl;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IFenrerenService extends IInterface
{
  IBinder getSubServiceBinder(String name) throws RemoteException;

  String getSerialNo() throws RemoteException;

  void showNotification(int id, Notification notification) throws RemoteException;

  List<String> getServiceList() throws RemoteException;

  void disableFeature(String feature) throws RemoteException;

  public static abstract class Stub extends Binder
    implements IFenrerenService
  {
    public Stub()
    {
      // Registers this object under the descriptor, so queryLocalInterface on it returns the
      // object itself within the same process.
      attachInterface(this, "cn.weipass.service.IFenrerenService");
    }

    public static IFenrerenService asInterface(IBinder binder)
    {
      if (binder == null)
      {
        // A null binder gives a null interface rather than a Proxy.
        return null;
      }
      IInterface localInterface = binder.queryLocalInterface("cn.weipass.service.IFenrerenService");
      // In the same process the binder is the Stub itself, so calls go to it directly without any
      // parceling.
      if ((localInterface != null) && (localInterface instanceof IFenrerenService))
      {
        return (IFenrerenService)localInterface;
      }
      return new Proxy(binder);
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      case 1:
      {
        // enforceInterface throws SecurityException when the caller's token is not this
        // descriptor.
        data.enforceInterface("cn.weipass.service.IFenrerenService");
        IBinder subBinder = getSubServiceBinder(data.readString());
        // writeNoException comes first, so the Proxy's readException finds no error before it
        // reads the result.
        reply.writeNoException();
        reply.writeStrongBinder(subBinder);
        return true;
      }
      case 2:
      {
        data.enforceInterface("cn.weipass.service.IFenrerenService");
        String serialNo = getSerialNo();
        reply.writeNoException();
        reply.writeString(serialNo);
        return true;
      }
      case 3:
      {
        data.enforceInterface("cn.weipass.service.IFenrerenService");
        int id = data.readInt();
        Notification notification = null;
        // A leading int of 0 stands for a null Notification, and any other value means a parceled
        // Notification follows; this matches the 1 or 0 the Proxy writes.
        if (data.readInt() != 0)
          notification = Notification.CREATOR.createFromParcel(data);
        showNotification(id, notification);
        reply.writeNoException();
        return true;
      }
      case 4:
        data.enforceInterface("cn.weipass.service.IFenrerenService");
        disableFeature(data.readString());
        reply.writeNoException();
        return true;
      case 5:
      {
        data.enforceInterface("cn.weipass.service.IFenrerenService");
        List<String> serviceList = getServiceList();
        reply.writeNoException();
        reply.writeStringList(serviceList);
        return true;
      }
      // The reply is just the descriptor, and no token is checked.
      case INTERFACE_TRANSACTION:
        reply.writeString("cn.weipass.service.IFenrerenService");
        return true;
      default:
        // Other codes go to Binder.onTransact, which returns false for codes it does not handle.
        return super.onTransact(code, data, reply, flags);
      }
    }

    private static class Proxy
      implements IFenrerenService
    {
      private IBinder remote;

      Proxy(IBinder remote)
      {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }

      @Override
      public void disableFeature(String feature)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.weipass.service.IFenrerenService");
          data.writeString(feature);
          // Flag 0 makes a two-way call that waits for the reply; readException rethrows any
          // exception the remote side wrote.
          this.remote.transact(4, data, reply, 0);
          reply.readException();
        }
        finally
        {
          // Both parcels go back to the pool whether the call returns or throws.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public String getSerialNo()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.weipass.service.IFenrerenService");
          this.remote.transact(2, data, reply, 0);
          reply.readException();
          String serialNo = reply.readString();
          return serialNo;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public List<String> getServiceList()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.weipass.service.IFenrerenService");
          this.remote.transact(5, data, reply, 0);
          reply.readException();
          // createStringArrayList returns null when the service wrote a null list.
          List<String> serviceList = reply.createStringArrayList();
          return serviceList;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder getSubServiceBinder(String name)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.weipass.service.IFenrerenService");
          data.writeString(name);
          this.remote.transact(1, data, reply, 0);
          reply.readException();
          IBinder subBinder = reply.readStrongBinder();
          return subBinder;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public void showNotification(int id, Notification notification)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("cn.weipass.service.IFenrerenService");
          data.writeInt(id);
          if (notification != null)
          {
            data.writeInt(1);
            notification.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          this.remote.transact(3, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
