/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.hj.uikit.pickerview.marker;

public interface Selectable {
}
