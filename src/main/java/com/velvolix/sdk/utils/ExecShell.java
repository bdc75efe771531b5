/*
 * Runs a fixed command from the SHELL_CMD enum as a separate process and collects its standard
 * output line by line.
 */
package com.velvolix.sdk.utils;

import com.velvolix.sdk.utils.common.SDKUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ExecShell {
    private static String LOG_TAG = ExecShell.class.getName();

    public static enum SHELL_CMD {
        /**
         * The program path and its argument are passed as an array, so no shell parses or splits
         * them.
         */
        check_su_binary(new String[]{"/system/xbin/which", "su"});

        String[] command;

        SHELL_CMD(String[] command) {
            this.command = command;
        }
    }

    /**
     * Returns null only when the process cannot be started. Otherwise it returns every line read
     * before end of stream or a read error, which can be an empty list. Both streams are closed
     * and the process destroyed before returning, on either path.
     */
    public ArrayList<String> executeCommand(SHELL_CMD shellCmd) {
        String line = null;
        ArrayList<String> fullResponse = new ArrayList<String>();
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec(shellCmd.command);
        } catch (Exception e) {
            return null;
        }
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(localProcess.getOutputStream()));
        BufferedReader in = new BufferedReader(new InputStreamReader(localProcess.getInputStream()));
        try {
            while ((line = in.readLine()) != null) {
                Logger.logD(LOG_TAG, "--> Line received: " + line);
                fullResponse.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SDKUtils.releaseCloseable(out);
        SDKUtils.releaseCloseable(in);
        localProcess.destroy();
        Logger.logD(LOG_TAG, "--> Full response was: " + fullResponse);
        return fullResponse;
    }
}
