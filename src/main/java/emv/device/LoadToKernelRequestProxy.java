/*
 * Client-side marshaller for LoadToKernelRequest. Each method obtains request and reply parcels,
 * writes the interface token and its one argument, and sends a synchronous transaction. It then
 * rethrows any remote exception and returns the int from the reply. Each method uses a fixed
 * transaction code that LoadToKernelRequestStub maps back to the same method, and the codes do not
 * follow letter order. Both parcels are recycled in a finally block, so they are released whether
 * the call returns or throws.
 */
package emv.device;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class LoadToKernelRequestProxy
  implements LoadToKernelRequest
{
  /**
   * The binder of the serving object: every call goes through it, and asBinder returns it.
   */
  public IBinder remote;

  public LoadToKernelRequestProxy(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public int sendLoadDataA(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      // The token must equal the stub's descriptor string exactly, or the stub's enforceInterface
      // rejects the call.
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      // writeByteArray also accepts null, which the stub's createByteArray reads back as null.
      request.writeByteArray(data);
      // The stub dispatches code 2 to sendLoadDataA. The full map is A 2, B 1, C 9, D 6, E 8, F 4,
      // G 5, H 3, flag A 10 and flag B 7, and a changed code must be changed in the stub too.
      this.remote.transact(2, request, reply, 0);
      // readException must come before readInt, because the stub writes the no-exception marker
      // ahead of the result. If the server threw, the exception is rethrown here and no int is
      // read.
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      // Recycling returns the parcels to the pool, so neither may be used after the method ends.
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataB(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(1, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataC(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(9, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataD(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(6, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataE(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(8, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataF(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(4, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataG(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(5, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadDataH(byte[] data)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByteArray(data);
      this.remote.transact(3, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadFlagA(byte type)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      // The flag methods send one byte instead of an array, and the stub reads it with readByte.
      request.writeByte(type);
      // Code 10 is the code the stub handles after its switch.
      this.remote.transact(10, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  @Override
  public int sendLoadFlagB(byte type)
    throws RemoteException
  {
    Parcel request = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      request.writeInterfaceToken("com.dralero.dev.emv.IICCardLoadToKernelRequstCmd");
      request.writeByte(type);
      this.remote.transact(7, request, reply, 0);
      reply.readException();
      return reply.readInt();
    }
    finally
    {
      reply.recycle();
      request.recycle();
    }
  }

  public String getInterfaceDescriptor()
  {
    return "com.dralero.dev.emv.IICCardLoadToKernelRequstCmd";
  }
}
