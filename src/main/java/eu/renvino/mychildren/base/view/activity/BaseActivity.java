/*
 * Activity base class that gives subclasses a loading dialog, built on first use and closed when
 * the activity stops, plus Snackbar messages anchored to the content view.
 */
package eu.renvino.mychildren.base.view.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;

import eu.renvino.mychildren.R;

/**
 * Base activity to map shared logic between all activities using Clean-MVP approach.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Stays null until the first showProgressDialog call, then is reused for every later call.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setIndeterminate(true);
        }
        progressDialog.show();
    }

    /**
     * Checks both for a dialog never built and for one already hidden, so onStop can call it in
     * any state.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing here keeps a shown dialog from outliving the visible activity.
        dismissProgressDialog();
    }

    @MainThread
    public void showGenericError() {
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                getString(R.string.generic_error), Snackbar.LENGTH_SHORT).show();
    }

    @MainThread
    public void showConnectionError() {
        Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                getString(R.string.connection_error), Snackbar.LENGTH_SHORT).show();
    }

    @MainThread
    public void showSnackbar(@StringRes int message) {
        getWindow().getDecorView().findViewById(android.R.id.content);
        // Uses the long duration, unlike the two fixed error messages above, which use the short
        // one.
        Snackbar.make(findViewById(android.R.id.content), message,
                Snackbar.LENGTH_LONG).show();
    }
}
