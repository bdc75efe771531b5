/*
 * Supplies a wheel with its item count, an item and that item's index.
 */
package com.hj.uikit.pickerview.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem();

    int getItemIndex();
}
