package com.selralix.neon.enumerations;

/**
 * How strict a collection is. Relax lets the user finish at any time; Restrict refuses to finish
 * while a mandatory tag has fewer photos than it asks for.
 */
public enum LibraryMode {
    Relax, Restrict
}
