/*
 * Assigns the repository field of an UpdateMeasure from a Provider. injectMembers first rejects a
 * null instance with NullPointerException and then asks the provider for a repository on every
 * call. injectRepository does the same assignment without the null check. The component builds one
 * such injector around its shared repository provider.
 */
package eu.renvino.mychildren.measures.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Provider;

public final class UpdateMeasure_MembersInjector implements MembersInjector<UpdateMeasure> {
  private final Provider<MeasureRepository> repositoryProvider;

  public UpdateMeasure_MembersInjector(Provider<MeasureRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UpdateMeasure> create(Provider<MeasureRepository> repositoryProvider) {  
      return new UpdateMeasure_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UpdateMeasure instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.repository = repositoryProvider.get();
  
  }

  public static void injectRepository(UpdateMeasure instance, Provider<MeasureRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
