/*
 * Screen for editing a child. It is created with the child wrapped in its arguments and is driven
 * by an EditChildPresenter. newInstance packs a caller's bundle and the Parceler-wrapped child,
 * and onCreateView unwraps the child and builds a presenter with the inflated view. Saved state,
 * stop, menu selections, activity results and permission results are then passed through to that
 * presenter.
 */
package eu.renvino.mychildren.child.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.presenter.EditChildPresenter;

import org.parceler.Parcels;

public class EditChildFragment extends Fragment {
    private static final String TAG = EditChildFragment.class.getSimpleName();

    // Code to identify camera action
    public static final int REQUEST_IMAGE_CAPTURE = 2001;

    private EditChildPresenter presenter;

    /**
     * Child unwrapped from the arguments; it stays null when the fragment has no arguments and is
     * then passed to the presenter as null.
     */
    private Child child;


    public EditChildFragment() {
        // Required empty public constructor
    }


    /**
     * The keys "bundle" and "child" must match what onCreateView reads; only "child" is read back
     * in this class.
     */
    public static EditChildFragment newInstance(Bundle bundle, Child child) {
        EditChildFragment fragment = new EditChildFragment();

        // Pack the given bundle and the child into the fragment arguments
        Bundle childBundle = new Bundle();
        // The caller's bundle is stored as a nested parcelable under "bundle".
        childBundle.putParcelable("bundle", bundle);
        childBundle.putParcelable("child", Parcels.wrap(child));

        fragment.setArguments(childBundle);

        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_edit_child, container, false);

        if (getArguments() != null) {

            // Parcels.unwrap reverses the Parcels.wrap done in newInstance and gives back a Child.
            child = Parcels.unwrap(getArguments().getParcelable("child"));
        }

        // A new presenter is made on every view creation, so state that must outlive a recreation
        // goes through savedInstanceState.
        presenter = new EditChildPresenter(this, view);
        presenter.onCreate(savedInstanceState, child);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        presenter.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return presenter.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is not called here, so the result goes only to the presenter, together with its
        // result code and data.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
