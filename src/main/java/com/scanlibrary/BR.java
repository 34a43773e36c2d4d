/*
 * Integer ids for bindable variables and properties, numbered 0 to 19 and sorted by name after the
 * reserved zero slot. The binding classes here switch on BR.handlers in setVariable and pass it to
 * notifyPropertyChanged.
 */
package com.scanlibrary;

public class BR {
    /**
     * Id zero is the data binding library's reserved value meaning every property changed at once.
     */
    public static final int _all = 0;
    public static final int dateModel = 1;
    public static final int handlers = 2;
    public static final int listener = 3;
    public static final int model = 4;
    public static final int pastSevenDays = 5;
    public static final int pastSevenDaysConversions = 6;
    public static final int pastSevenDaysLeadsPending = 7;
    public static final int pastSevenDaysLeadsUpdated = 8;
    public static final int pastSevenDaysWalkInDone = 9;
    public static final int thisMonthConversions = 10;
    public static final int thisMonthLeadsPending = 11;
    public static final int thisMonthLeadsUpdated = 12;
    public static final int thisMonthModel = 13;
    public static final int todaysConversions = 14;
    public static final int todaysLeadPending = 15;
    public static final int todaysLeadUpdated = 16;
    public static final int todaysLeadsCalled = 17;
    public static final int todaysModel = 18;
    public static final int todaysWalkInDone = 19;
}
