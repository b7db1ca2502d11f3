/*
 * Supplies the component's MemoryImageLoader. It picks the URL-based fake when mockMode is true
 * and the Firebase Storage loader otherwise; the no-argument constructor leaves mockMode false.
 */
package eu.renvino.mychildren.memories.view.loader;

import dagger.Provides;

import eu.renvino.mychildren.memories.view.loader.modelloader.FakeMemoryImageLoader;
import eu.renvino.mychildren.memories.view.loader.modelloader.FirebaseMemoryImageLoader;

import javax.inject.Singleton;

@dagger.Module
public class MemoryImageModule {

    /** True to provide the fake. */
    private boolean mockMode;

    public MemoryImageModule() {
    }

    public MemoryImageModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    MemoryImageLoader provideMemoryImageLoader() {
        return mockMode ? new FakeMemoryImageLoader() : new FirebaseMemoryImageLoader();
    }
}
