/*
 * Dagger members injector that fills UpdateChild's package-private repository field from a
 * ChildRepository provider, calling the provider once for each injected instance.
 */
package eu.renvino.mychildren.child.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.child.repository.ChildRepository;

import javax.inject.Provider;

public final class UpdateChild_MembersInjector implements MembersInjector<UpdateChild> {
  private final Provider<ChildRepository> childRepositoryProvider;
  
  public UpdateChild_MembersInjector(Provider<ChildRepository> childRepositoryProvider) {  
    assert childRepositoryProvider != null;
    this.childRepositoryProvider = childRepositoryProvider;
  }

  public static MembersInjector<UpdateChild> create(Provider<ChildRepository> childRepositoryProvider) {  
      return new UpdateChild_MembersInjector(childRepositoryProvider);
  }

  @Override
  public void injectMembers(UpdateChild instance) {  
    // A null target throws NullPointerException with a message, before any provider call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = childRepositoryProvider.get();
  }

  /**
   * Static variant that skips the null check, so a null instance fails on the field write instead.
   */
  public static void injectRepository(UpdateChild instance, Provider<ChildRepository> childRepositoryProvider) {  
    instance.repository = childRepositoryProvider.get();
  }
}
