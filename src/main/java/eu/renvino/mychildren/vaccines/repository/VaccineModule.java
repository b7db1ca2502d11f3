package eu.renvino.mychildren.vaccines.repository;

import dagger.Provides;

import eu.renvino.mychildren.vaccines.repository.datasource.FirebaseVaccineRepository;

import javax.inject.Singleton;

@dagger.Module
public class VaccineModule {
    @Provides
    @Singleton
    VaccineRepository provideVaccineRepository() {
        return new FirebaseVaccineRepository();
    }
}
