/*
 * Line-oriented file helpers rooted at a shared cache folder. Every String path is appended to
 * mCacheFolder, which setCacheFolder sets to the given folder plus a "log" subfolder. Until
 * setCacheFolder runs the prefix is empty, so String paths resolve against the process working
 * directory. Each write appends one line, and a read returns all lines as a list, with null
 * meaning the file is absent.
 */
package com.velvolix.sdk.utils;

import com.velvolix.sdk.utils.common.SDKConstant;
import com.velvolix.sdk.utils.common.SDKUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class FileUtils {

    private static final String FOLDER_LOG = "log";
    public static final String LINE_BREAKER = "\n";

    /**
     * Holds a trailing separator, so callers pass bare relative names. For example, folder
     * "/data/app" and path "a.txt" give "/data/app/log/a.txt".
     */
    private static String mCacheFolder = "";


    /**
     * With isOverwrite true, an existing file is deleted and recreated empty. Returns null for a
     * null argument or when createNewFile throws.
     */
    public static File create(File file, boolean isOverwrite) {
        File instance = file;
        if (instance == null) {
            return null;
        }
        if (instance.exists() && isOverwrite) {
            delete(instance);
        }
        if (!instance.exists()) {
            try {
                instance.createNewFile();
            } catch (IOException e) {
                instance = null;
            }
        }
        return instance;
    }

    public static File create(String path, boolean isOverwrite) {
        return create(new File(mCacheFolder + path), isOverwrite);
    }

    /**
     * A file that does not exist counts as deleted and gives true. The result is false only for
     * null or when File.delete fails.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }

    public static boolean delete(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        return delete(get(path, false));
    }

    /**
     * Returns the file under the cache folder if it exists. Otherwise it creates an empty file
     * when isCreated is true and returns null when it is false. An empty path gives null.
     */
    public static File get(String path, boolean isCreated) {
        File instance = null;
        if (!StringUtils.isEmpty(path)) {
            File tmpFile = new File(mCacheFolder + path);
            if (tmpFile.exists()) {
                instance = tmpFile;
            } else if (isCreated) {
                instance = create(path, true);
            }
        }
        return instance;
    }

    /**
     * Decodes the file as UTF-8. A missing file gives null, while an IOException part way through
     * ends the loop and returns the lines read so far, so callers can tell an absent file from an
     * empty one.
     */
    public static ArrayList<String> read(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        ArrayList<String> result = new ArrayList<String>();
        FileInputStream inputStream = null;
        BufferedReader reader = null;
        String line;
        try {
            inputStream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(SDKConstant.SDK_ENCODE_UTF_8)));
            while ((line = reader.readLine()) != null) {
                result.add(line);
            }
        } catch (IOException e) {
            // the lines read so far are returned
        } finally {
            SDKUtils.releaseCloseable(reader);
            SDKUtils.releaseCloseable(inputStream);
        }
        return result;
    }

    public static ArrayList<String> read(String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        return read(FileUtils.get(path, false));
    }

    /**
     * An empty folder keeps the previous prefix, but the method still makes sure that prefix
     * directory exists on disk.
     */
    public static void setCacheFolder(String folder) {
        if (!StringUtils.isEmpty(folder)) {
            mCacheFolder = folder + File.separator + FOLDER_LOG + File.separator;
        }
        if (!StringUtils.isEmpty(mCacheFolder)) {
            File file = new File(mCacheFolder);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * Opens the file in append mode and writes data followed by "\n", so repeated calls build one
     * record per line. Empty data or a null file gives false without touching the disk.
     */
    public static boolean write(File file, String data) {
        if (StringUtils.isEmpty(data) || file == null) {
            return false;
        }
        if (!file.exists()) create(file, true);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new FileWriter(file, true));
            writer.write(data);
            writer.write(LINE_BREAKER);
        } catch (IOException e) {
            return false;
        } finally {
            SDKUtils.releaseCloseable(writer);
        }
        return true;
    }

    /**
     * Goes through get with isCreated true, so the file is created on the first write to that
     * path.
     */
    public static boolean write(String path, String data) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        return write(get(path, true), data);
    }
}
