// Stand-in for the support library's FragmentTransaction under the name the app calls; it hands on
// to the platform's android.app.FragmentTransaction.
package android.support.v4.a;

import android.app.FragmentTransaction;

public class r {
	private final FragmentTransaction transaction;

	r(FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public r a(int enter, int exit) {
		transaction.setCustomAnimations(enter, exit);
		return this;
	}

	public r a(int containerViewId, h fragment) {
		transaction.add(containerViewId, fragment);
		return this;
	}

	public r a(int containerViewId, h fragment, String tag) {
		transaction.replace(containerViewId, fragment, tag);
		return this;
	}

	public int b() {
		return transaction.commit();
	}
}
