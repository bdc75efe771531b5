/*
 * Serializable carrier for an update-check result, passed between activities as the UpdateInfo
 * Intent extra. update_level uses 0, 1 and 2 for no, normal and forced update. isUpdateForce
 * separately decides forcing from need_update and the installed version code.
 */
package com.nortarel.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.nortarel.upgrade.util.AppUtils;

import java.io.Serializable;

public class UpdateInfo implements Serializable {
    public static final String MESSAGE_LATEST_VERSION = "the software is the latest version";
    public static final int UPDATE_LEVEL_FORCE = 2;
    public static final int UPDATE_LEVEL_NO = 0;
    public static final int UPDATE_LEVEL_NORMAL = 1;
    public static final String UPDATE_TYPE_AREA_UPDATE = "area-update";
    public static final String UPDATE_TYPE_ERROR = "error";
    public static final String UPDATE_TYPE_UPDATE = "update";
    /**
     * Fixed serialVersionUID, so instances written to Intent extras deserialize across builds that
     * keep this value.
     */
    private static final long serialVersionUID = 123456;
    public String appkey;
    public String channel;
    public int daysAfter;
    public String downurl;
    public String filename;
    public String filesize;
    public boolean isAutoUpdate = false;
    public String md5;
    public String message;
    public String need_update;
    public String packname;
    public int update_level;
    public String updatelog;
    public String updatetype;
    public String user_version;
    public String version;

    /**
     * Returns true when the app's version code appears in the comma-separated need_update list.
     * For example, with need_update "5,7" and version code 7, the split gives 5 and 7 and the
     * second matches. A null or empty need_update, or one made only of commas, returns false.
     * Entries must be plain integers without spaces, or Integer.valueOf throws
     * NumberFormatException.
     */
    public boolean isUpdateForce(Context context) {
        boolean force = false;
        if (!TextUtils.isEmpty(this.need_update)) {
            String[] versions = this.need_update.split(",");
            if (versions != null) {
                if (versions.length == 0) {
                    return false;
                }
                int versionCode = AppUtils.getVersionCode(context);
                for (String version : versions) {
                    if (versionCode == Integer.valueOf(version).intValue()) {
                        return true;
                    }
                }
            }
        }
        return force;
    }

    @Override
    public String toString() {
        return "UpdateInfo{updatetype='" + this.updatetype + '\'' + ", appkey='" + this.appkey + '\'' + ", channel='" + this.channel + '\'' + ", downurl='" + this.downurl + '\'' + ", packname='" + this.packname + '\'' + ", filename='" + this.filename + '\'' + ", filesize='" + this.filesize + '\'' + ", md5='" + this.md5 + '\'' + ", version='" + this.version + '\'' + ", user_version='" + this.user_version + '\'' + ", updatelog='" + this.updatelog + '\'' + ", need_update='" + this.need_update + '\'' + ", message='" + this.message + '\'' + ", daysAfter=" + this.daysAfter + ", isAutoUpdate=" + this.isAutoUpdate + ", update_level=" + this.update_level + '}';
    }
}
