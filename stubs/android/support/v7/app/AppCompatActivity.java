// Stand-in for the support library's AppCompatActivity: the platform Activity and its action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    /**
     * Gives the platform ActionBar, whereas the support library returns its own ActionBar type.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
