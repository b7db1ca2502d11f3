package eu.renvino.mychildren.base.view.presenter;

/**
 * We can make here some common methods between all presenters
 */
public class BasePresenter {
}
