package com.calvivan.wft.common;

/**
 * Empty final class: it declares no fields, constructors or methods.
 */
public final class Reserved {

}
