package eu.renvino.mychildren.user.repository;

import dagger.Provides;

import eu.renvino.mychildren.user.repository.datasource.FirebaseUserRepository;

import javax.inject.Singleton;

@dagger.Module
public class UserModule {

    @Provides
    @Singleton
    UserRepository provideUserRepository() {
        return new FirebaseUserRepository();
    }
}
