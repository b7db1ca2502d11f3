/*
 * Use case that looks up one child by key through the injected repository and reports to the
 * listener last set. Call setGetChildListener before getChild and removeListener, since both pass
 * the stored listener, or null if none is set.
 */
package eu.renvino.mychildren.child.domain.usecase;

import eu.renvino.mychildren.child.repository.ChildRepository;
import eu.renvino.mychildren.child.repository.GetChildListener;
import eu.renvino.mychildren.main.app.App;

import javax.inject.Inject;

/**
 * Get Child use case. Delegates responsibility to repository.
 */
public class GetChild {

    @Inject
    ChildRepository repository;

    private GetChildListener listener;

    public GetChild() {
        App.getInstance().getChildComponent().inject(this);
    }

    public void getChild(String key) {
        repository.getChild(key, listener);
    }

    public void setGetChildListener(GetChildListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        repository.removeChildListener(listener);
    }
}
