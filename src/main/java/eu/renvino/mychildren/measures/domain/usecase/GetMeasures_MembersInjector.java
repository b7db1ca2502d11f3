package eu.renvino.mychildren.measures.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Provider;

/**
 * Fills GetMeasures.repository. Every injection calls get() again, and the DoubleCheck provider in
 * DaggerMeasureComponent hands back the same repository each time.
 */
public final class GetMeasures_MembersInjector implements MembersInjector<GetMeasures> {
  private final Provider<MeasureRepository> mMeasureRepositoryProvider;

  public GetMeasures_MembersInjector(Provider<MeasureRepository> mMeasureRepositoryProvider) {  
    assert mMeasureRepositoryProvider != null;
    this.mMeasureRepositoryProvider = mMeasureRepositoryProvider;
  }

  public static MembersInjector<GetMeasures> create(Provider<MeasureRepository> mMeasureRepositoryProvider) {  
      return new GetMeasures_MembersInjector(mMeasureRepositoryProvider);
  }

  @Override
  public void injectMembers(GetMeasures instance) {  
    // A null instance fails at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.repository = mMeasureRepositoryProvider.get();
  
  }

  /**
   * This static variant skips the null check on the instance.
   */
  public static void injectMMeasureRepository(GetMeasures instance, Provider<MeasureRepository> mMeasureRepositoryProvider) {
    instance.repository = mMeasureRepositoryProvider.get();
  }
}
