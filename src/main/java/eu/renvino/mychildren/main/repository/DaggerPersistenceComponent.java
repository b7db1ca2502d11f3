/*
 * Builds the object graph for persistence. A module decides which PersistenceRepository to create,
 * a caching provider wraps the factory for that module method, and a members injector sets the
 * resulting repository on SetPersistence objects. The constructor runs initialize, so inject can
 * be used as soon as build returns.
 */
package eu.renvino.mychildren.main.repository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.main.domain.usecase.SetPersistence;
import eu.renvino.mychildren.main.domain.usecase.SetPersistence_MembersInjector;

import javax.inject.Provider;

public final class DaggerPersistenceComponent implements PersistenceComponent {
  private Provider<PersistenceRepository> persistenceRepositoryProvider;

  private MembersInjector<SetPersistence> setPersistenceMembersInjector;

  private DaggerPersistenceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PersistenceComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first repository the factory returns, so every injection from this
    // component shares one instance, as the @Singleton scope asks.
    this.persistenceRepositoryProvider =
        DoubleCheck.provider(
            PersistenceModule_ProvidePersistenceRepositoryFactory.create(builder.module));
    this.setPersistenceMembersInjector =
        SetPersistence_MembersInjector.create(persistenceRepositoryProvider);
  }

  @Override
  public void inject(SetPersistence setPersistence) {
    setPersistenceMembersInjector.injectMembers(setPersistence);
  }

  public static final class Builder {
    private PersistenceModule module;

    private Builder() {}

    public PersistenceComponent build() {
      // With no module given, the default module has mockMode false, which yields the Firebase
      // repository.
      if (module == null) {
        this.module = new PersistenceModule();
      }
      return new DaggerPersistenceComponent(this);
    }

    public Builder persistenceModule(PersistenceModule persistenceModule) {
      this.module = Preconditions.checkNotNull(persistenceModule);
      return this;
    }
  }
}
