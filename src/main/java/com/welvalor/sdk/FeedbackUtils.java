/*
 * Declares a package-private final class that has no members.
 */
package com.welvalor.sdk;

final class FeedbackUtils {
}
