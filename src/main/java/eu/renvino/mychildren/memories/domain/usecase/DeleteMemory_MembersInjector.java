/*
 * Fills the repository field of a DeleteMemory from a Provider. The component builds one injector
 * around its shared provider and calls injectMembers for each instance. Every call asks the
 * provider again, so whether instances share one repository depends on that provider.
 */
package eu.renvino.mychildren.memories.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.memories.repository.MemoryRepository;

import javax.inject.Provider;

public final class DeleteMemory_MembersInjector
  implements MembersInjector<DeleteMemory> {
  private final Provider<MemoryRepository> repositoryProvider;

  public DeleteMemory_MembersInjector(Provider<MemoryRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DeleteMemory> create(
      Provider<MemoryRepository> repositoryProvider) {
    return new DeleteMemory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DeleteMemory instance) {
    // A null target fails with NullPointerException before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Static form that assigns the field straight from the given provider, without the null check of
   * injectMembers.
   */
  public static void injectRepository(
      DeleteMemory instance, Provider<MemoryRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
