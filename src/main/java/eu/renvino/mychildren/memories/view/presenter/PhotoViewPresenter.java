/*
 * Shows one memory's photo with zoom. onCreate binds the thumbnail view, has Glide load the Memory
 * through the loader that GetMemoryImageLoader returns, and then attaches a PhotoViewAttacher to
 * that view. The presenter needs its activity first and then onCreate with the root view and the
 * memory.
 */
package eu.renvino.mychildren.memories.view.presenter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import eu.renvino.mychildren.R;
import eu.renvino.mychildren.base.view.activity.BaseActivity;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.domain.usecase.GetMemoryImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewPresenter {

    // UI binding
    @BindView(R.id.thumbnail)
    ImageView thumbnail;

    private Memory memory;
    private BaseActivity activity;
    private GetMemoryImageLoader memoryImageLoader = new GetMemoryImageLoader();

    public PhotoViewPresenter(BaseActivity activity) {
        this.activity = activity;
    }

    public void onCreate(View rootView, Memory memory) {
        this.memory = memory;
        ButterKnife.bind(this, rootView);

        // Glide receives the Memory itself as its model, and the custom loader turns it into a
        // fetcher, so no URL is built here.
        Glide.with(activity)
                .using(memoryImageLoader.getLoader())
                .load(memory)
                .into(thumbnail);

        // Attach a PhotoViewAttacher, which takes care of all of the zooming functionality.
        new PhotoViewAttacher(thumbnail);
    }
}
