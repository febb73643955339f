package lt.zalsanix.medeineapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: resolves the launcher intent through the manifest,
 * starts that activity and prints its buttons. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Activity a = Naudotojas.meniu();
		System.out.println("Started " + a.getClass().getName() + ":");
		// The content root holds only the activity's own layout, so buttons in the window decor
		// are not printed.
		spausdinti(a.findViewById(android.R.id.content));
	}

	/**
	 * Depth first, so buttons print in layout order.
	 */
	private static void spausdinti(View v) {
		if (v instanceof Button) {
			System.out.println("  [" + ((Button) v).getText() + "]");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				spausdinti(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
