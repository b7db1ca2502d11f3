/*
 * Implements MemoryComponent. The builder supplies a MemoryModule, or a default one if none is
 * given. initialize wraps the module's repository factory in DoubleCheck, so one repository is
 * created lazily on first use and then reused. Each inject call goes to the matching use-case
 * injector, and the three injectors share that single provider. DeleteMemory, GetMemories and
 * UpdateMemory objects injected by the same component therefore work on the same repository,
 * including any listener set through GetMemories.
 */
package eu.renvino.mychildren.memories.repository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.memories.domain.usecase.DeleteMemory;
import eu.renvino.mychildren.memories.domain.usecase.DeleteMemory_MembersInjector;
import eu.renvino.mychildren.memories.domain.usecase.GetMemories;
import eu.renvino.mychildren.memories.domain.usecase.GetMemories_MembersInjector;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory;
import eu.renvino.mychildren.memories.domain.usecase.UpdateMemory_MembersInjector;

import javax.inject.Provider;

public final class DaggerMemoryComponent implements MemoryComponent {
  private Provider<MemoryRepository> repositoryProvider;

  private MembersInjector<DeleteMemory> deleteMemoryInjector;

  private MembersInjector<GetMemories> getMemoriesInjector;

  private MembersInjector<UpdateMemory> updateMemoryInjector;

  private DaggerMemoryComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static MemoryComponent create() {
    return builder().build();
  }

  /**
   * The provider must be built before the injectors, because each injector keeps the reference it
   * is given at creation.
   */
  private void initialize(final Builder builder) {
    this.repositoryProvider =
        DoubleCheck.provider(MemoryModule_ProvideMemoryRepositoryFactory.create(builder.memoryModule));
    this.deleteMemoryInjector = DeleteMemory_MembersInjector.create(repositoryProvider);
    this.getMemoriesInjector = GetMemories_MembersInjector.create(repositoryProvider);
    this.updateMemoryInjector = UpdateMemory_MembersInjector.create(repositoryProvider);
  }

  @Override
  public void inject(DeleteMemory deleteMemory) {
    deleteMemoryInjector.injectMembers(deleteMemory);
  }

  @Override
  public void inject(GetMemories getMemories) {
    getMemoriesInjector.injectMembers(getMemories);
  }

  @Override
  public void inject(UpdateMemory updateMemory) {
    updateMemoryInjector.injectMembers(updateMemory);
  }

  public static final class Builder {
    private MemoryModule memoryModule;

    private Builder() {}

    /**
     * Without an explicit module this uses new MemoryModule(), whose mockMode stays false, so
     * FirebaseMemoryRepository is provided.
     */
    public MemoryComponent build() {
      if (memoryModule == null) {
        this.memoryModule = new MemoryModule();
      }
      return new DaggerMemoryComponent(this);
    }

    /**
     * A null module fails here through checkNotNull instead of later at build time.
     */
    public Builder memoryModule(MemoryModule memoryModule) {
      this.memoryModule = Preconditions.checkNotNull(memoryModule);
      return this;
    }
  }
}
