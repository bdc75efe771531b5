/*
 * Package-private class in the loading package with no members.
 */
package com.hj.uikit.loading;

final class LoadingUtils {
}
