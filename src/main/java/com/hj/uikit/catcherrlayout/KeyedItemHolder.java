/*
 * Generic interface with type parameters T and K that declares no methods.
 */
package com.hj.uikit.catcherrlayout;

public  interface KeyedItemHolder<T, K> {

}
