/*
 * Reports the device as rooted when any of three checks passes. They run in order and stop at the
 * first true: "test-keys" in the build tags, a Superuser.apk file on the system partition, then
 * running "which su".
 */
package com.velvolix.sdk.utils;

import android.os.Build;

import java.io.File;

public class Root {
  /**
   * check ro.build.tags
   */
  private boolean checkRootMethod1() {
    String buildTags = android.os.Build.TAGS;
    return buildTags != null && buildTags.contains("test-keys");
  }

  /**
   * Superuser.apk  check
   */
  private boolean checkRootMethod2() {
    try {
      return new File("/system/app/Superuser.apk").exists();
    } catch (Exception e) {
      return false;
    }
  }

  private boolean checkRootMethod3() {
    // True whenever the process starts, because executeCommand returns null only when exec throws;
    // the lines it prints are not inspected.
    return new ExecShell().executeCommand(ExecShell.SHELL_CMD.check_su_binary) != null;
  }


  public boolean isDeviceRooted() {
    return checkRootMethod1() || checkRootMethod2() || checkRootMethod3();
  }
}
