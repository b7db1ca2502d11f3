/*
 * Implements UserComponent by wiring one repository provider into three members injectors and
 * handing each inject call to the matching injector. A Builder supplies the UserModule, defaulting
 * to a new UserModule whose mockMode is false, so create() gives the Firebase repository. The
 * injectors are built once, in initialize, called from the constructor.
 */
package eu.renvino.mychildren.user.repository;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import eu.renvino.mychildren.user.domain.usecase.GetAuthUser;
import eu.renvino.mychildren.user.domain.usecase.GetAuthUser_MembersInjector;
import eu.renvino.mychildren.user.domain.usecase.GetUser;
import eu.renvino.mychildren.user.domain.usecase.GetUser_MembersInjector;
import eu.renvino.mychildren.user.domain.usecase.SaveUser;
import eu.renvino.mychildren.user.domain.usecase.SaveUser_MembersInjector;

import javax.inject.Provider;

public final class DaggerUserComponent implements UserComponent {
  private Provider<UserRepository> provideUserRepositoryProvider;

  private MembersInjector<GetAuthUser> getAuthUserMembersInjector;

  private MembersInjector<GetUser> getUserMembersInjector;

  private MembersInjector<SaveUser> saveUserMembersInjector;

  private DaggerUserComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static UserComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // DoubleCheck caches the first repository the factory makes, so all use cases injected by this
    // component share it, together with its listener state.
    this.provideUserRepositoryProvider =
        DoubleCheck.provider(UserModule_ProvideUserRepositoryFactory.create(builder.userModule));

    this.getAuthUserMembersInjector = GetAuthUser_MembersInjector.create(provideUserRepositoryProvider);

    this.getUserMembersInjector = GetUser_MembersInjector.create(provideUserRepositoryProvider);

    this.saveUserMembersInjector = SaveUser_MembersInjector.create(provideUserRepositoryProvider);
  }

  @Override
  public void inject(GetAuthUser getAuthUser) {
    getAuthUserMembersInjector.injectMembers(getAuthUser);
  }

  @Override
  public void inject(GetUser getUser) {
    getUserMembersInjector.injectMembers(getUser);
  }

  @Override
  public void inject(SaveUser saveUser) {
    saveUserMembersInjector.injectMembers(saveUser);
  }

  public static final class Builder {
    private UserModule userModule;

    private Builder() {}

    public UserComponent build() {
      // A missing module means non-mock mode.
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      return new DaggerUserComponent(this);
    }

    public Builder userModule(UserModule userModule) {
      // Null is rejected here with a NullPointerException rather than falling back to the default
      // module.
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }
  }
}
