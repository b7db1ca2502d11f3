/*
 * Concrete MeasureComponent assembled by its Builder from a MeasureModule. initialize wraps the
 * module's repository factory in DoubleCheck, so the first request creates the repository and
 * later requests return that same instance. The three injectors share this provider, so every
 * DeleteMeasure, GetMeasures and UpdateMeasure injected by one component gets the same repository.
 * build must run before any inject call, because initialize is where the injectors are created.
 */
package eu.renvino.mychildren.measures.repository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.measures.domain.usecase.DeleteMeasure;
import eu.renvino.mychildren.measures.domain.usecase.DeleteMeasure_MembersInjector;
import eu.renvino.mychildren.measures.domain.usecase.GetMeasures;
import eu.renvino.mychildren.measures.domain.usecase.GetMeasures_MembersInjector;
import eu.renvino.mychildren.measures.domain.usecase.UpdateMeasure;
import eu.renvino.mychildren.measures.domain.usecase.UpdateMeasure_MembersInjector;

import javax.inject.Provider;

public final class DaggerMeasureComponent implements MeasureComponent {
  private Provider<MeasureRepository> measureRepositoryProvider;

  private MembersInjector<DeleteMeasure> deleteMeasuresInjector;

  private MembersInjector<GetMeasures> getMeasuresInjector;

  private MembersInjector<UpdateMeasure> updateMeasureInjector;

  private DaggerMeasureComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  public static MeasureComponent create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // DoubleCheck caches the first factory result in a thread-safe way, which is how the
    // @Singleton scope is kept; without it each injection would build a new repository.
    this.measureRepositoryProvider = DoubleCheck.provider(MeasureModule_ProvideMeasureRepositoryFactory.create(builder.measureModule));

    // All three injectors receive the same cached provider, so they share one repository.
    this.deleteMeasuresInjector = DeleteMeasure_MembersInjector.create(measureRepositoryProvider);

    this.getMeasuresInjector = GetMeasures_MembersInjector.create(measureRepositoryProvider);

    this.updateMeasureInjector = UpdateMeasure_MembersInjector.create(measureRepositoryProvider);

  }

  @Override
  public void inject(DeleteMeasure deleteMeasure) {  
    deleteMeasuresInjector.injectMembers(deleteMeasure);
  }

  @Override
  public void inject(GetMeasures getMeasures) {  
    getMeasuresInjector.injectMembers(getMeasures);
  }

  @Override
  public void inject(UpdateMeasure updateMeasure) {  
    updateMeasureInjector.injectMembers(updateMeasure);
  }

  public static final class Builder {
    private MeasureModule measureModule;
  
    private Builder() {  
    }
  
    public MeasureComponent build() {  
      // When no module was supplied, a default MeasureModule is used, whose mockMode is false, so
      // the non-fake repository is provided.
      if (measureModule == null) {
        this.measureModule = new MeasureModule();
      }
      return new DaggerMeasureComponent(this);
    }
  
    public Builder measureModule(MeasureModule measureModule) {  
      // A null module throws NullPointerException here rather than falling back to the default in
      // build.
      this.measureModule = Preconditions.checkNotNull(measureModule);
      return this;
    }
  }
}
