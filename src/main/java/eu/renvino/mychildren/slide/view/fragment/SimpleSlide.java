/*
 * One intro page showing an image and a line of text. Both resource ids travel in the fragment
 * arguments, so a fragment the system recreates still finds them. `onCreate` copies the ids into
 * fields and `onCreateView` applies them to the inflated layout.
 */
package eu.renvino.mychildren.slide.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eu.renvino.mychildren.R;

public class SimpleSlide extends Fragment {
    // region Variables
    private int drawableResId;
    private int descriptionResId;
    // endregion

    // region Constructor
    public static SimpleSlide newInstance(int drawableResId, int descriptionResId) {
        SimpleSlide simpleSlide = new SimpleSlide();
        Bundle args = new Bundle();
        // These keys must match the ones read in `onCreate`.
        args.putInt("drawableId", drawableResId);
        args.putInt("descriptionResId", descriptionResId);
        simpleSlide.setArguments(args);
        return simpleSlide;
    }
    // endregion

    // region Fragment lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If an argument is missing, its field stays 0. `setBackgroundResource(0)` then removes
        // the background, and `setText(0)` throws a `Resources.NotFoundException`.
        if (getArguments() != null && getArguments().containsKey("drawableId")) {
            drawableResId = getArguments().getInt("drawableId");
        }
        if (getArguments() != null && getArguments().containsKey("descriptionResId")) {
            descriptionResId = getArguments().getInt("descriptionResId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intro_app, container, false);
        // Setting the image as the background stretches it to the view's bounds.
        view.findViewById(R.id.image).setBackgroundResource(drawableResId);
        ((TextView) view.findViewById(R.id.description)).setText(descriptionResId);
        return view;
    }
    // endregion
}
