package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * One row of a DateFilterModel: a labelled date range. It is Serializable because the owning
 * DateFilterModel travels in a Bundle. Dates are "yyyy-MM-dd" strings and an empty string means
 * no date.
 */
public class DateFilterOptionModel implements Serializable {

    private String label;
    private String rowId;
    private String fromDate;
    private String toDate;
    private boolean show;

    public DateFilterOptionModel() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
