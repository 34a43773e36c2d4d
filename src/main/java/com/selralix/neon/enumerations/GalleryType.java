package com.selralix.neon.enumerations;

/**
 * The gallery screen's look: Grid_Structure shows folders and photos as a grid.
 */
public enum GalleryType {
    Grid_Structure
}
