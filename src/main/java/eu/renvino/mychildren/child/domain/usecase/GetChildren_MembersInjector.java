/*
 * Dagger members injector that assigns GetChildren's package-private repository field from a
 * ChildRepository provider, with one provider call per injection.
 */
package eu.renvino.mychildren.child.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.child.repository.ChildRepository;

import javax.inject.Provider;

public final class GetChildren_MembersInjector implements MembersInjector<GetChildren> {
  private final Provider<ChildRepository> childRepositoryProvider;
  
  public GetChildren_MembersInjector(Provider<ChildRepository> childRepositoryProvider) {  
    assert childRepositoryProvider != null;
    // Kept for every later injection; the assert above only runs when Java assertions are enabled.
    this.childRepositoryProvider = childRepositoryProvider;
  }

  public static MembersInjector<GetChildren> create(Provider<ChildRepository> childRepositoryProvider) {  
      return new GetChildren_MembersInjector(childRepositoryProvider);
  }

  @Override
  public void injectMembers(GetChildren instance) {  
    // Rejects a null target with NullPointerException before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = childRepositoryProvider.get();
  }

  /**
   * Sets the field directly, with no null check on the instance.
   */
  public static void injectRepository(GetChildren instance, Provider<ChildRepository> childRepositoryProvider) {  
    instance.repository = childRepositoryProvider.get();
  }
}
