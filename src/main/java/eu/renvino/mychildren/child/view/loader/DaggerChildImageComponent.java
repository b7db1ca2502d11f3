/*
 * Implements the component by wiring the module's loader into GetChildImageLoader. The builder
 * supplies a module, or a default non-mock one if none was set. initialize wraps the module
 * factory in DoubleCheck, so the loader is created on first use and then shared by every inject
 * call on this component.
 */
package eu.renvino.mychildren.child.view.loader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader;
import eu.renvino.mychildren.child.domain.usecase.GetChildImageLoader_MembersInjector;

import javax.inject.Provider;

public final class DaggerChildImageComponent implements ChildImageComponent {
  private Provider<ChildImageLoader> childImageLoaderProvider;
  private MembersInjector<GetChildImageLoader> getChildImageLoaderMembersInjector;

  private DaggerChildImageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static ChildImageComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoizes the factory to honour the singleton scope, so every injection from this
    // component receives the same loader instance.
    this.childImageLoaderProvider =
        DoubleCheck.provider(ChildImageModule_ProvideChildImageLoaderFactory.create(builder.module));

    this.getChildImageLoaderMembersInjector =
        GetChildImageLoader_MembersInjector.create(childImageLoaderProvider);
  }

  @Override
  public void inject(GetChildImageLoader getChildImageLoader) {
    getChildImageLoaderMembersInjector.injectMembers(getChildImageLoader);
  }

  public static final class Builder {
    private ChildImageModule module;

    private Builder() {}

    public ChildImageComponent build() {
      // Without a call to childImageModule, the default module is used, so create() yields the
      // Firebase loader.
      if (module == null) {
        this.module = new ChildImageModule();
      }
      return new DaggerChildImageComponent(this);
    }

    public Builder childImageModule(ChildImageModule childImageModule) {
      // A null module is rejected here rather than later, when the loader is first provided.
      this.module = Preconditions.checkNotNull(childImageModule);
      return this;
    }
  }
}
