/*
 * Sets the repository field of a GetVaccines from a provider. Each injectMembers call takes one
 * value from the provider; whether that value is shared depends on the provider's binding.
 */
package eu.renvino.mychildren.vaccines.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.vaccines.repository.VaccineRepository;

import javax.inject.Provider;

public final class GetVaccines_MembersInjector implements MembersInjector<GetVaccines> {
  private final Provider<VaccineRepository> repositoryProvider;

  public GetVaccines_MembersInjector(Provider<VaccineRepository> repositoryProvider) {  
    // The assert applies only when assertions are enabled; otherwise a null provider fails when
    // get is first called.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GetVaccines> create(Provider<VaccineRepository> repositoryProvider) {  
      return new GetVaccines_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GetVaccines instance) {  
    // An injection into null fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * This static helper skips the null check on instance.
   */
  public static void injectRepository(GetVaccines instance, Provider<VaccineRepository> repositoryProvider) {  
    instance.repository = repositoryProvider.get();
  }
}
