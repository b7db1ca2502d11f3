/*
 * Supplies the Glide stream model loader that Glide uses to load a Child's image.
 */
package eu.renvino.mychildren.child.view.loader;

import com.bumptech.glide.load.model.stream.StreamModelLoader;

import eu.renvino.mychildren.child.domain.model.Child;

public interface ChildImageLoader {

    StreamModelLoader<Child> getLoader();
}
