/*
 * Dagger members injector that sets GetChild's package-private repository field from a
 * ChildRepository provider, calling the provider once per injection.
 */
package eu.renvino.mychildren.child.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.child.repository.ChildRepository;

import javax.inject.Provider;

public final class GetChild_MembersInjector implements MembersInjector<GetChild> {
  private final Provider<ChildRepository> childRepositoryProvider;
  
  public GetChild_MembersInjector(Provider<ChildRepository> childRepositoryProvider) {  
    assert childRepositoryProvider != null;
    // Kept and reused for every later injection.
    this.childRepositoryProvider = childRepositoryProvider;
  }

  public static MembersInjector<GetChild> create(Provider<ChildRepository> childRepositoryProvider) {  
      return new GetChild_MembersInjector(childRepositoryProvider);
  }

  @Override
  public void injectMembers(GetChild instance) {  
    // A null instance throws NullPointerException before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = childRepositoryProvider.get();
  }

  /**
   * Static form that injects only the repository field, without the null check that injectMembers
   * does.
   */
  public static void injectRepository(GetChild instance, Provider<ChildRepository> childRepositoryProvider) {  
    instance.repository = childRepositoryProvider.get();
  }
}
