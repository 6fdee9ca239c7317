// Stand-in for the support library's FragmentActivity under the name the app calls; it hands on to
// the platform's android.app.Activity.
package android.support.v4.a;

import android.app.Activity;

public class i extends Activity {

	public m f() {
		return new m(getFragmentManager());
	}
}
