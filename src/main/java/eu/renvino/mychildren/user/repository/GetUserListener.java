package eu.renvino.mychildren.user.repository;

import eu.renvino.mychildren.base.exception.BaseException;
import eu.renvino.mychildren.user.domain.model.User;

public interface GetUserListener {

  /**
   * Called for the first read and for every later change; user is null when nothing is stored at
   * that uid.
   */
  public void onDataChange(User user);

  /**
   * Called when reading the user could not be completed.
   *
   * @param error A description of the error that occurred
   */
  public void onCancelled(BaseException error);
}
