package com.dorlevo.selralix.constants;

/**
 * The buyer lead list tabs, in tab order: the ordinal is the tab position (it goes out as
 * SELECTED_TAB) and the name labels the list in analytics. NOT_YET_CALLED holds leads with no
 * follow-up date, TODAY_FU follow-ups due today, PAST_FU overdue ones and UPCOMING_FU those from
 * tomorrow on.
 */
public enum AdapterType {
    NOT_YET_CALLED,
    TODAY_FU,
    PAST_FU,
    UPCOMING_FU
}
