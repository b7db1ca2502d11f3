/*
 * Checked exception that keeps its text in its own field, which getException and setException read
 * and replace and toString returns.
 */
package eu.renvino.mychildren.base.exception;

public class BaseException extends Exception {

    private String message = null;

    public BaseException(String message) {
        super();
        this.message = message;
    }

    public String getException() {
        return this.message;
    }

    public void setException(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return this.message;
    }
}
