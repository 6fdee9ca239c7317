// Stand-in for the support library's FragmentManager, the type that i.f() returns; it hands on to
// the platform's android.app.FragmentManager.
package android.support.v4.a;

import android.app.FragmentManager;

public class m {
	private final FragmentManager manager;

	m(FragmentManager manager) {
		this.manager = manager;
	}

	public r a() {
		return new r(manager.beginTransaction());
	}
}
