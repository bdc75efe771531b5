/*
 * Holds the integer image id from an upload reply's data object.
 */
package com.welvalor.sdk.model;

/**
 * 上传反馈应答中的数据
 */
public final class UploadData {
    int imgId;

    public final void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
