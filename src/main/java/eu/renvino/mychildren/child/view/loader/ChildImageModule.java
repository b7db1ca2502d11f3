/*
 * Dagger module that provides one ChildImageLoader: the fake loader in mock mode and the
 * Firebase-backed loader otherwise.
 */
package eu.renvino.mychildren.child.view.loader;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.child.view.loader.modelloader.FakeChildImageLoader;
import eu.renvino.mychildren.child.view.loader.modelloader.FirebaseChildImageLoader;

import javax.inject.Singleton;

@Module
public class ChildImageModule {
    /** True to provide the fake. */
    private boolean mockMode;

    /**
     * The no-argument form leaves mockMode false, so the Firebase loader is provided. The
     * component builder falls back on this form when no module is set.
     */
    public ChildImageModule() {
    }

    public ChildImageModule(boolean mockMode) {
        this.mockMode = mockMode;
    }

    @Provides
    @Singleton
    ChildImageLoader provideChildImageLoader() {
        // Because of the singleton scope, this runs at most once per component.
        return mockMode ? new FakeChildImageLoader() : new FirebaseChildImageLoader();
    }
}
