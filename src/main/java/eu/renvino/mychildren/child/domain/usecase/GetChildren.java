/*
 * Use case that asks the injected repository for the children of a user id. Results go to the
 * listener registered on the repository itself, so setChildrenListener should come before
 * getChildren, and removeListener asks the repository to drop it.
 */
package eu.renvino.mychildren.child.domain.usecase;

import eu.renvino.mychildren.child.repository.ChildRepository;
import eu.renvino.mychildren.child.repository.GetChildrenListener;
import eu.renvino.mychildren.main.app.App;

import javax.inject.Inject;

/**
 * Get Children use case. Delegates responsibility to repository.
 */
public class GetChildren {

    @Inject
    ChildRepository repository;

    public GetChildren() {
        App.getInstance().getChildComponent().inject(this);
    }

    public void getChildren(String user) {
        repository.getChildren(user);
    }

    public void setChildrenListener(GetChildrenListener listener) {
        repository.setGetChildrenListener(listener);
    }

    public void removeListener() {
        repository.removeChildrenListener();
    }
}
