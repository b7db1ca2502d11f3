/*
 * Dagger component that injects the image loader into GetChildImageLoader. Initializer builds it
 * with a module whose mode selects either a fake or a Firebase-backed loader.
 */
package eu.renvino.mychildren.child.view.loader;

import dagger.Component;

import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader;

import javax.inject.Singleton;

@Singleton
@Component(modules = ChildImageModule.class)
public interface ChildImageComponent {

    /**
     * Fills the injectable fields of the given use case.
     */
    void inject(GetChildImageLoader getChildImageLoader);

    final class Initializer {

        /**
         * In mock mode the module provides the fake loader.
         */
        public static ChildImageComponent init(boolean mockMode) {

            return DaggerChildImageComponent.builder().childImageModule(new ChildImageModule(mockMode)).build();
        }
    }
}
