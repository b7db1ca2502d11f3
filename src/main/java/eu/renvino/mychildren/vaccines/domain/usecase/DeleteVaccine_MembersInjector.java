/*
 * Fills the repository field of a DeleteVaccine from a provider. The component calls
 * injectMembers, which takes one value from the provider for each instance it injects.
 */
package eu.renvino.mychildren.vaccines.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.vaccines.repository.VaccineRepository;

import javax.inject.Provider;

public final class DeleteVaccine_MembersInjector implements MembersInjector<DeleteVaccine> {
  private final Provider<VaccineRepository> repositoryProvider;

  public DeleteVaccine_MembersInjector(Provider<VaccineRepository> repositoryProvider) {  
    // The assert is checked only when assertions are enabled, so otherwise a null provider fails
    // later, at get.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DeleteVaccine> create(Provider<VaccineRepository> repositoryProvider) {  
      return new DeleteVaccine_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DeleteVaccine instance) {  
    // The null instance is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.repository = repositoryProvider.get();
  }

  /**
   * Unlike injectMembers, this static helper does no null check, so a null instance throws
   * NullPointerException when its field is set.
   */
  public static void injectRepository(DeleteVaccine instance, Provider<VaccineRepository> repositoryProvider) {  
    instance.repository = repositoryProvider.get();
  }
}
