/*
 * Abstract Binder that also declares IInterface; c_2 extends it together with a_2.
 */
package b.b.b.a.f.e;

import android.os.Binder;
import android.os.IInterface;

public abstract class d extends Binder implements IInterface {
}
