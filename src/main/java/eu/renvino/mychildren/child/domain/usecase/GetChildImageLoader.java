/*
 * Gets its ChildImageLoader from the application's child-image component when constructed and
 * hands out that loader's Glide stream loader for Child models, so the App instance must exist
 * before this is built.
 */
package eu.renvino.mychildren.child.domain.usecase;

import com.bumptech.glide.load.model.stream.StreamModelLoader;

import eu.renvino.mychildren.child.domain.model.Child;
import eu.renvino.mychildren.child.view.loader.ChildImageLoader;
import eu.renvino.mychildren.main.app.App;

import javax.inject.Inject;

/**
 * Use case that provides the configured Glide loader for child images.
 */
public class GetChildImageLoader {

    @Inject
    ChildImageLoader childImageLoader;

    public GetChildImageLoader() {
        App.getInstance().getChildImageComponent().inject(this);
    }

    public StreamModelLoader<Child> getLoader() {
        return childImageLoader.getLoader();
    }
}
