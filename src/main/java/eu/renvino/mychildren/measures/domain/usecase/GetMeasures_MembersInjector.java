/*
 * Assigns the repository field of a GetMeasures from a Provider. injectMembers first rejects a
 * null instance with NullPointerException and then asks the provider for a repository on every
 * call. injectRepository does the same assignment without the null check. The component builds one
 * such injector around its shared repository provider.
 */
package eu.renvino.mychildren.measures.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Provider;

public final class GetMeasures_MembersInjector implements MembersInjector<GetMeasures> {
  private final Provider<MeasureRepository> repositoryProvider;

  public GetMeasures_MembersInjector(Provider<MeasureRepository> repositoryProvider) {  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GetMeasures> create(Provider<MeasureRepository> repositoryProvider) {  
      return new GetMeasures_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GetMeasures instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.repository = repositoryProvider.get();
  
  }

  public static void injectRepository(GetMeasures instance, Provider<MeasureRepository> repositoryProvider) {
    instance.repository = repositoryProvider.get();
  }
}
