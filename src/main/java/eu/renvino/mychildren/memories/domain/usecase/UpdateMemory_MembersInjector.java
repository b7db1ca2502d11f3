/*
 * Fills the repository field of an UpdateMemory from a Provider. The component creates one
 * injector around its shared provider and calls injectMembers for each instance. Each call asks
 * the provider again, so whether instances share a repository depends on that provider.
 */
package eu.renvino.mychildren.memories.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.memories.repository.MemoryRepository;

import javax.inject.Provider;

public final class UpdateMemory_MembersInjector
  implements MembersInjector<UpdateMemory> {
  private final Provider<MemoryRepository> repositoryProvider;

  public UpdateMemory_MembersInjector(Provider<MemoryRepository> repositoryProvider) {
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UpdateMemory> create(
      Provider<MemoryRepository> repositoryProvider) {
    return new UpdateMemory_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UpdateMemory instance) {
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
      UpdateMemory instance, Provider<MemoryRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
