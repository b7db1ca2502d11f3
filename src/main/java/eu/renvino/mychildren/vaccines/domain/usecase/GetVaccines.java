/*
 * Passes vaccine reads for a child to the injected repository. getVaccines returns nothing itself;
 * the listener given to setVaccinesListener is registered on the same repository, and
 * removeListener detaches it.
 */
package eu.renvino.mychildren.vaccines.domain.usecase;

import eu.renvino.mychildren.main.app.App;
import eu.renvino.mychildren.vaccines.repository.VaccineRepository;
import eu.renvino.mychildren.vaccines.repository.VaccinesListener;

import javax.inject.Inject;

public class GetVaccines {

    @Inject
    VaccineRepository repository;

    /**
     * Injection happens in the constructor, so each public method can use the repository right
     * away.
     */
    public GetVaccines() {
        App.getInstance().getVaccineComponent().inject(this);
    }

    public void getVaccines(String childKey) {
        repository.getVaccines(childKey);
    }

    public void setVaccinesListener(VaccinesListener listener) {
        repository.setVaccinesListener(listener);
    }

    public void removeListener() {
        repository.removeListener();
    }
}
