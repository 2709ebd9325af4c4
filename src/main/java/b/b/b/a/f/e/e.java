package b.b.b.a.f.e;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies: writes the interface token and performs the transaction.
 */
public class e implements IInterface {
	public final IBinder a;
	public final String b_4;

	public e(IBinder remote, String descriptor) {
		this.a = remote;
		this.b_4 = descriptor;
	}

	/**
	 * in is always recycled. out is handed to the caller, who must recycle it, or is recycled here
	 * when a runtime exception is thrown.
	 */
	public final Parcel a(int code, Parcel in) {
		Parcel out = Parcel.obtain();
		try {
			a.transact(code, in, out, 0);
			// Rethrows an exception that the remote side wrote into the reply.
			out.readException();
			return out;
		} catch (RuntimeException e) {
			out.recycle();
			throw e;
		} catch (RemoteException e) {
			// the method declares no checked exceptions, so pass it on unchecked
			throw sneakyThrow(e);
		} finally {
			in.recycle();
		}
	}

	@Override
	public IBinder asBinder() {
		return a;
	}

	/**
	 * Every request starts with the interface token so the remote side can check the descriptor.
	 */
	public final Parcel d0() {
		Parcel in = Parcel.obtain();
		in.writeInterfaceToken(b_4);
		return in;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
