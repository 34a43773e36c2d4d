package com.dorlevo.selralix.model;

import java.io.Serializable;

/**
 * A filter with its own editor instead of a plain list of options (for example the date range
 * filter). Filter screens tell it apart from the multi- and single-select filters by this type.
 */
public abstract class CustomFilterModel extends BaseFilterModel implements Serializable {
}
