/*
 * Empty type; UpgradeManager keeps weak references to the instances registered with it.
 */
package com.nortarel.upgrade;

public interface UpdateListener{
}
