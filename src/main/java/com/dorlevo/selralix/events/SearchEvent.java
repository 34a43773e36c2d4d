package com.dorlevo.selralix.events;

/**
 * Asks a seller lead list to apply a search.
 */
public class SearchEvent {
}
