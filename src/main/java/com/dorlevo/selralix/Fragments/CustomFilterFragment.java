/*
 * Abstract subclass of BaseFilterFragment that declares no members of its own.
 */
package com.dorlevo.selralix.Fragments;

public abstract class CustomFilterFragment extends BaseFilterFragment {
}
