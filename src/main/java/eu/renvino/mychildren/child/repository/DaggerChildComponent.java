/*
 * Implements ChildComponent: initialize builds one caching repository provider from the builder's
 * module and hands it to a members injector for each use case, and each inject method delegates to
 * the matching injector. Instances come from builder(), optionally given a module, then build();
 * create() is the shortcut with the default module.
 */
package eu.renvino.mychildren.child.repository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.child.domain.usecase.GetChild;
import eu.renvino.mychildren.child.domain.usecase.GetChild_MembersInjector;
import eu.renvino.mychildren.child.domain.usecase.GetChildren;
import eu.renvino.mychildren.child.domain.usecase.GetChildren_MembersInjector;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild;
import eu.renvino.mychildren.child.domain.usecase.UpdateChild_MembersInjector;

import javax.inject.Provider;

public final class DaggerChildComponent implements ChildComponent {
  private MembersInjector<GetChildren> getChildrenMembersInjector;

  private Provider<ChildRepository> childRepositoryProvider;

  private MembersInjector<GetChild> getChildMembersInjector;

  private MembersInjector<UpdateChild> updateChildMembersInjector;

  private DaggerChildComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), so the default ChildModule with mockMode false is used.
   */
  public static ChildComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first repository it makes, so every use case injected by this
    // component shares one instance.
    this.childRepositoryProvider =
        DoubleCheck.provider(
            ChildModule_ProvideChildRepositoryFactory.create(builder.childModule));

    // Injectors receive the provider rather than an instance, so the repository is created on
    // first injection and not during initialize.
    this.getChildrenMembersInjector =
        GetChildren_MembersInjector.create(childRepositoryProvider);

    this.getChildMembersInjector =
        GetChild_MembersInjector.create(childRepositoryProvider);

    this.updateChildMembersInjector =
        UpdateChild_MembersInjector.create(childRepositoryProvider);
  }

  @Override
  public void inject(GetChildren getChildren) {
    getChildrenMembersInjector.injectMembers(getChildren);
  }

  @Override
  public void inject(GetChild getChild) {
    getChildMembersInjector.injectMembers(getChild);
  }

  @Override
  public void inject(UpdateChild updateChild) {
    updateChildMembersInjector.injectMembers(updateChild);
  }

  public static final class Builder {
    private ChildModule childModule;

    private Builder() {}

    public ChildComponent build() {
      if (childModule == null) {
        this.childModule = new ChildModule();
      }
      return new DaggerChildComponent(this);
    }

    public Builder childModule(ChildModule childModule) {
      // A null module is rejected here, so build only falls back to the default module when none
      // was ever set.
      this.childModule = Preconditions.checkNotNull(childModule);
      return this;
    }
  }
}
