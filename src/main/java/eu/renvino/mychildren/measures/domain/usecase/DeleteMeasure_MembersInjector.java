/*
 * Assigns the repository field of a DeleteMeasure from a Provider. injectMembers first rejects a
 * null instance with NullPointerException and then asks the provider for a repository on every
 * call. injectRepository does the same assignment without the null check. The component builds one
 * such injector around its shared repository provider.
 */
package eu.renvino.mychildren.measures.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Provider;

public final class DeleteMeasure_MembersInjector implements MembersInjector<DeleteMeasure> {
  private final Provider<MeasureRepository> repositoryProvider;

  public DeleteMeasure_MembersInjector(Provider<MeasureRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<DeleteMeasure> create(Provider<MeasureRepository> repositoryProvider) {  
      return new DeleteMeasure_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(DeleteMeasure instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.repository = repositoryProvider.get();
  
  }

  public static void injectRepository(DeleteMeasure instance, Provider<MeasureRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
