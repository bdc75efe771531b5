/*
 * Declares no methods. ExListView only checks that one is set before posting.
 */
package com.hj.uikit.ExListView;

public interface OnLoadMoreListener {
}
