/*
 * Empty interface with no members, usable only as a type tag.
 */
package com.garvador.moneymanagerfree;

public interface Marker {
}
