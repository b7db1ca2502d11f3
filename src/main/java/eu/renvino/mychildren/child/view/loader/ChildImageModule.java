package eu.renvino.mychildren.child.view.loader;

import dagger.Module;
import dagger.Provides;

import eu.renvino.mychildren.child.view.loader.modelloader.FirebaseChildImageLoader;

import javax.inject.Singleton;

@Module
public class ChildImageModule {

    /**
     * Singleton scope gives one FirebaseChildImageLoader per component instance.
     */
    @Provides
    @Singleton
    ChildImageLoader provideChildImageLoader() {
        return new FirebaseChildImageLoader();
    }
}
