/*
 * Hands out the Glide StreamModelLoader for Memory images held by an injected MemoryImageLoader.
 * The constructor fills that field from App's memory image component, and getLoader returns
 * whatever that loader supplies.
 */
package eu.renvino.mychildren.memories.domain.usecase;

import com.bumptech.glide.load.model.stream.StreamModelLoader;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.memories.domain.model.Memory;
import eu.renvino.mychildren.memories.view.loader.MemoryImageLoader;

import javax.inject.Inject;

public class GetMemoryImageLoader {
    @Inject
    MemoryImageLoader imageLoader;

    public GetMemoryImageLoader() {
        App.getInstance().getMemoryImageComponent().inject(this);
    }

    public StreamModelLoader<Memory> getLoader() {
        return imageLoader.getLoader();
    }
}
