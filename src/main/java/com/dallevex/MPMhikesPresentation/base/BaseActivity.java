/*
 * Makes the status bar translucent as soon as the activity is created, swaps fragments into the
 * frame R.id.mp_sdk_frame_layout, and hides the soft keyboard. openFragment and addFragment run
 * the same steps. They skip a push when the fragment already shown has the same simple class name.
 * Otherwise they replace the frame's content, optionally record a back stack entry, then commit
 * and run the transaction at once. Both catch IllegalStateException, so a refused transaction is
 * lost without notice to the caller.
 */
package com.dallevex.MPMhikesPresentation.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dallevex.MPMhikesPresentation.R;

public class BaseActivity extends AppCompatActivity {

    /**
     * Android calls this overload only for activities declared to persist across reboots. Its
     * super calls the one-argument onCreate, so the flag is added twice, which leaves the window
     * unchanged.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        setStatusBarTranslucent(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);
    }

    /**
     * These overrides only forward to super. A subclass that overrides them must still call super,
     * or Android throws SuperNotCalledException.
     */
    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * The simple class name is both the fragment's tag and its back stack entry name. Because only
     * simple names are compared, classes with equal simple names in different packages count as
     * duplicates.
     */
    public void openFragment(Fragment fragment, boolean isAdd) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            // With an empty back stack the duplicate check is skipped, so the first fragment is
            // always shown. Only a push is checked; a replace without the back stack, such as the
            // details screen reloaded in another language, always goes through.
            if (isAdd && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // The fragment now shown in the frame is the one compared.
                if (getSupportFragmentManager().findFragmentById(R.id.mp_sdk_frame_layout) != null) {
                    Fragment currentFragment =
                            getSupportFragmentManager().findFragmentById(R.id.mp_sdk_frame_layout);
                    // Example: with one back stack entry and an instance of the same class in the
                    // frame, the method returns, and the begun transaction is dropped uncommitted.
                    if (currentFragment != null && currentFragment.getClass().getSimpleName()
                            .equals(fragment.getClass().getSimpleName()))
                        return;
                }
            }
            // replace removes every fragment added to this container before adding the new one.
            transaction.replace(R.id.mp_sdk_frame_layout, fragment, (fragment.getClass().getSimpleName()));
            if (isAdd) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }

            transaction.commit();
            // commit only schedules the transaction. Running it here attaches the fragment and
            // updates the back stack count before returning, so the next call's duplicate check
            // sees it.
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            // Reached when commit comes after the activity saved its state, or while the manager
            // is already executing transactions; the fragment is then not shown.
            e.printStackTrace();
        }
    }

    /**
     * Returns null on an empty back stack; otherwise the fragment tagged with the decimal text of
     * i, so 2 looks up tag "2".
     */
    private Fragment getFragmentAt(int i) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return getSupportFragmentManager().findFragmentByTag((Integer.toString(i)));
        }
        return null;
    }

    /**
     * Calls replace, not add, so the previous fragment leaves the frame just as in openFragment.
     */
    public void addFragment(Fragment fragment, boolean isAdd) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            if (isAdd && getSupportFragmentManager().getBackStackEntryCount() > 0) {
                if (getSupportFragmentManager().findFragmentById(R.id.mp_sdk_frame_layout) != null) {
                    Fragment currentFragment =
                            getSupportFragmentManager().findFragmentById(R.id.mp_sdk_frame_layout);
                    if (currentFragment != null && currentFragment.getClass().getSimpleName()
                            .equals(fragment.getClass().getSimpleName()))
                        return;
                }
            }
            transaction.replace(R.id.mp_sdk_frame_layout, fragment,  fragment.getClass().getSimpleName());
            if (isAdd) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }

            transaction.commit();
            getSupportFragmentManager().executePendingTransactions();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }



    /**
     * The focused view is taken before focus is cleared, since in touch mode no view has focus
     * afterwards. If none had focus, this call leaves the keyboard as it is. HIDE_NOT_ALWAYS keeps
     * a keyboard that was shown with SHOW_FORCED.
     */
    public void hideKeyboard(View view) {
        View focused = getCurrentFocus();
        // The passed view only loses focus. The keyboard is closed through the window token of the
        // view focused before, which may be another view.
        if (view != null)
            view.clearFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager)
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (focused != null) {
            inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * FLAG_TRANSLUCENT_STATUS lets the layout draw under the status bar; a subclass can pass false
     * to clear it again.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

}
