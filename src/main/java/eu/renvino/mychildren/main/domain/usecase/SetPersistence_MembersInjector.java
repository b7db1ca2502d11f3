/*
 * Dagger MembersInjector for SetPersistence. It keeps a Provider of PersistenceRepository and, on
 * injection, sets the instance's package-visible field to whatever the provider returns at that
 * moment.
 */
package eu.renvino.mychildren.main.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.main.repository.PersistenceRepository;

import javax.inject.Provider;

public final class SetPersistence_MembersInjector
    implements MembersInjector<SetPersistence> {
  private final Provider<PersistenceRepository> persistenceRepositoryProvider;

  public SetPersistence_MembersInjector(
      Provider<PersistenceRepository> persistenceRepositoryProvider) {
    assert persistenceRepositoryProvider != null;
    this.persistenceRepositoryProvider = persistenceRepositoryProvider;
  }

  public static MembersInjector<SetPersistence> create(
      Provider<PersistenceRepository> persistenceRepositoryProvider) {
    return new SetPersistence_MembersInjector(persistenceRepositoryProvider);
  }

  @Override
  public void injectMembers(SetPersistence instance) {
    // A null target fails with this message before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.persistenceRepository = persistenceRepositoryProvider.get();
  }

  /**
   * Static helper that makes the same field assignment for a given instance and provider, without
   * creating an injector object.
   */
  public static void injectPersistenceRepository(SetPersistence instance,
      Provider<PersistenceRepository> persistenceRepositoryProvider) {
    instance.persistenceRepository = persistenceRepositoryProvider.get();
  }
}
