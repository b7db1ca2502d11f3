package eu.renvino.mychildren.base.view.fragment;

import android.support.v4.app.Fragment;

import eu.renvino.mychildren.child.domain.model.Child;

/**
 * A page of the main screen. The pager hands every page the active child, possibly before the
 * page has a view.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void setCurrentChild(Child child);
}
