/*
 * Lets an item supply the text a picker view displays for it.
 */
package com.hj.uikit.pickerview.text;

public interface PickerTextProvider {
    String getPickerViewText();
}
