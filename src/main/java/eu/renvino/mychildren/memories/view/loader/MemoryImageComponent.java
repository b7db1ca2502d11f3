/*
 * Declares the singleton-scoped component that injects GetMemoryImageLoader from
 * MemoryImageModule. Initializer.init builds it with a module whose flag selects the fake loader
 * in testing mode and the Firebase loader otherwise.
 */
package eu.renvino.mychildren.memories.view.loader;

import dagger.Component;

import eu.renvino.mychildren.memories.domain.usecase.GetMemoryImageLoader;

import javax.inject.Singleton;

@Singleton
@Component(modules = MemoryImageModule.class)
public interface MemoryImageComponent {
    void inject(GetMemoryImageLoader getMemoryImageLoader);

    final class Initializer {

        public static MemoryImageComponent init(boolean isTestingMode) {
            return DaggerMemoryImageComponent
                    .builder()
                    .memoryImageModule(new MemoryImageModule(isTestingMode))
                    .build();
        }
    }
}
