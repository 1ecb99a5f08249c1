// Stand-in for the Fragmentation library (not served by any registry): only the members this app calls.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompatActivity that shows fragments in a container.
 */
public class SupportActivity extends AppCompatActivity {

    private int mContainerId;

    public void loadRootFragment(int containerId, ISupportFragment fragment) {
        mContainerId = containerId;
        getSupportFragmentManager().beginTransaction().replace(containerId, (Fragment) fragment).commit();
    }

    /**
     * Puts the fragment in the root fragment's container, on the back stack when addToBackStack.
     */
    public void replaceFragment(ISupportFragment fragment, boolean addToBackStack) {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction().replace(mContainerId, (Fragment) fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
