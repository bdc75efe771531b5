/*
 * Interface in the loading package that declares no methods.
 */
package com.hj.uikit.loading;

public interface LoadingCallback {
}
