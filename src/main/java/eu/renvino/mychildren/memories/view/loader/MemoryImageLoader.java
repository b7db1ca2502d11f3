package eu.renvino.mychildren.memories.view.loader;

import com.bumptech.glide.load.model.stream.StreamModelLoader;

import eu.renvino.mychildren.memories.domain.model.Memory;

/**
 * The public interface to classes that return a StreamModelLoader<Memory>.
 *
 * Hides the details of how the image of a memory is loaded.
 *
 */
public interface MemoryImageLoader {
    /**
     * Implementations here return a new model loader on every call.
     */
    StreamModelLoader<Memory> getLoader();
}
