package eu.renvino.mychildren.common.domain.model;

/**
 * Holds a date in milliseconds that a form and its DateDialog share: the dialog writes the picked
 * date here and the form reads it when saving.
 */
public class DateContainer {

    private Long date;

    public DateContainer(Long date) {
        this.date = date;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }
}
