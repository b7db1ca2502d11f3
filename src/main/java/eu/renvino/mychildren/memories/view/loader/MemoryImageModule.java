package eu.renvino.mychildren.memories.view.loader;

import dagger.Provides;

import eu.renvino.mychildren.memories.view.loader.modelloader.FirebaseMemoryImageLoader;

import javax.inject.Singleton;

@dagger.Module
public class MemoryImageModule {

    public MemoryImageModule() {
    }

    /**
     * Binding used by every injected consumer. Changing the returned class changes where memory
     * photos are read from.
     */
    @Provides
    @Singleton
    MemoryImageLoader provideMemoryImageLoader() {
        return new FirebaseMemoryImageLoader();
    }
}
