package com.ctrip.minotro.common.model;

/**
 * The app's data objects (API results, view models): copyable and comparable, with a readable
 * text form.
 */
public interface IEBKData {

    Object clone() throws CloneNotSupportedException;

    boolean equals(Object o);

    int hashCode();

    String toString();
}
