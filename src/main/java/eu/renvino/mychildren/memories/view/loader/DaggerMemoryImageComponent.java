/*
 * Builds the memory image component. The Builder supplies a MemoryImageModule, and build() creates
 * a default one when none was set. initialize wraps the module's factory in a double-checked
 * provider, so the MemoryImageLoader is created once per component. That provider feeds a members
 * injector, and inject passes each GetMemoryImageLoader to it to fill its fields. Obtain the
 * component through builder() or create(), then call inject.
 */
package eu.renvino.mychildren.memories.view.loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.memories.domain.usecase.GetMemoryImageLoader;
import eu.renvino.mychildren.memories.domain.usecase.GetMemoryImageLoader_MembersInjector;

import javax.inject.Provider;

public final class DaggerMemoryImageComponent implements MemoryImageComponent {
  private Provider<MemoryImageLoader> imageLoaderProvider;

  private MembersInjector<GetMemoryImageLoader> membersInjector;

  private DaggerMemoryImageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MemoryImageComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck makes the first get() call provideMemoryImageLoader, and every later get()
    // returns that same instance; this is how the @Singleton scope holds for the life of this
    // component.
    this.imageLoaderProvider =
        DoubleCheck.provider(
            MemoryImageModule_ProvideMemoryImageLoaderFactory.create(builder.memoryImageModule));

    // Must run after imageLoaderProvider is assigned, because the injector keeps the provider it
    // is given here.
    this.membersInjector = GetMemoryImageLoader_MembersInjector.create(imageLoaderProvider);
  }

  @Override
  public void inject(GetMemoryImageLoader getMemoryImageLoader) {
    membersInjector.injectMembers(getMemoryImageLoader);
  }

  public static final class Builder {
    private MemoryImageModule memoryImageModule;

    private Builder() {}

    public MemoryImageComponent build() {
      // A Builder that never received a module falls back to the no-argument MemoryImageModule,
      // whose mockMode stays false, so create() yields the Firebase loader.
      if (memoryImageModule == null) {
        this.memoryImageModule = new MemoryImageModule();
      }
      return new DaggerMemoryImageComponent(this);
    }

    public Builder memoryImageModule(MemoryImageModule memoryImageModule) {
      this.memoryImageModule = Preconditions.checkNotNull(memoryImageModule);
      return this;
    }
  }
}
