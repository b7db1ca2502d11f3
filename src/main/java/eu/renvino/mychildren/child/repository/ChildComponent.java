/*
 * Builds the Dagger component that injects one child repository into the three child use cases;
 * callers go through Initializer.init, whose flag picks which repository kind is provided.
 */
package eu.renvino.mychildren.child.repository;

import dagger.Component;

import eu.renvino.mychildren.child.domain.usecase.GetChild;
import eu.renvino.mychildren.child.domain.usecase.GetChildren;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;

import javax.inject.Singleton;

@Component(modules = ChildModule.class)
@Singleton
public interface ChildComponent {
    void inject(GetChild getChild);
    void inject(GetChildren getChildren);
    void inject(UpdateChild updateChild);

    final class Initializer {
        /**
         * Passing the module explicitly is what carries mockMode; the generated builder's default
         * module leaves it false.
         */
        public static ChildComponent init(boolean mockMode) {
            return DaggerChildComponent.builder()
                    .childModule(new ChildModule(mockMode))
                    .build();
        }
    }
}
