package com.lzy.okgo.b;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Stand-in for OkGo's FileCallback (OkGo is not served): saves the response body as
 * destDir/destFileName. The body goes to a temporary file first and is renamed when complete, so
 * a half-written file never stands under the final name.
 */
public abstract class e extends a<File> {

    private final String destDir;
    private final String destFileName;

    public e(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    @Override
    public File a(Response response) throws Exception {
        File dir = new File(destDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        File temp = new File(dir, destFileName + ".tmp");
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            response.close();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            throw new IOException("rename failed: " + file);
        }
        return file;
    }
}
