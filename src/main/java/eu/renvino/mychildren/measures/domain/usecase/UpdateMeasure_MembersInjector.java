package eu.renvino.mychildren.measures.domain.usecase;

import dagger.MembersInjector;

import eu.renvino.mychildren.measures.repository.MeasureRepository;

import javax.inject.Provider;

/**
 * Fills UpdateMeasure.repository. Every injection calls get() again, and the DoubleCheck provider
 * in DaggerMeasureComponent hands back the same repository each time.
 */
public final class UpdateMeasure_MembersInjector implements MembersInjector<UpdateMeasure> {
  private final Provider<MeasureRepository> mMeasureRepositoryProvider;

  public UpdateMeasure_MembersInjector(Provider<MeasureRepository> mMeasureRepositoryProvider) {  
    assert mMeasureRepositoryProvider != null;
    this.mMeasureRepositoryProvider = mMeasureRepositoryProvider;
  }

  public static MembersInjector<UpdateMeasure> create(Provider<MeasureRepository> mMeasureRepositoryProvider) {  
      return new UpdateMeasure_MembersInjector(mMeasureRepositoryProvider);
  }

  @Override
  public void injectMembers(UpdateMeasure instance) {  
    // A null instance fails at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  instance.repository = mMeasureRepositoryProvider.get();
  
  }

  /**
   * This static variant skips the null check on the instance.
   */
  public static void injectMMeasureRepository(UpdateMeasure instance, Provider<MeasureRepository> mMeasureRepositoryProvider) {
    instance.repository = mMeasureRepositoryProvider.get();
  }
}
