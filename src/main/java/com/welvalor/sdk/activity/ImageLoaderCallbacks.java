/*
 * Supplies a CursorLoader over the device's external image store. When the query returns rows, it
 * turns them into ImageItem objects and hands the list to the activity's image adapter. The
 * columnNames array set in the constructor drives both sides by array index: the query's
 * projection, selection and sort order, and the columns read back from each row.
 */
package com.welvalor.sdk.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.welvalor.sdk.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 异步加载数据时的回调函数集合。
 * MediaStore.Images.Media.EXTERNAL_CONTENT_URI加载图片Uri
 */
final class ImageLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final ImageSelectActivity activity;
    private final String[] columnNames;

    ImageLoaderCallbacks(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
        // Indexes used below: 0 is the file path, 1 the display name, 2 the date added, 3 the MIME
        // type and 4 the size; the _ID column is requested but never read.
        columnNames = new String[]{
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };
    }

    /**
     * 创建查询jpeg和png图片的Loader，按添加时间倒序。
     *
     * @return Loader的一个新实例
     */
    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // The two selection arguments fill the two ? placeholders in order, "image/jpeg" then
        // "image/png", and rows come back with the newest date added first.
        return new CursorLoader(
                activity,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columnNames,
                columnNames[4] + ">0 AND " + columnNames[3] + "=? OR " + columnNames[3] + "=? ",
                new String[]{"image/jpeg", "image/png"},
                columnNames[2] + " DESC"
        );
    }

    /**
     * 加载完成时的回调。
     *
     * @param data CursorLoader加载到的Cursor对象
     */
    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A null or empty cursor leaves the adapter untouched, so any images it already shows
        // stay. The count check also makes sure moveToFirst lands on a row before the do-while
        // reads it.
        if (null != cursor && cursor.getCount() > 0) {
            // 加载到数据的结果
            List items = new ArrayList();
            // 将游标移动到第一项
            cursor.moveToFirst();
            do {
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(columnNames[0]));
                String imageName = cursor.getString(cursor.getColumnIndexOrThrow(columnNames[1]));
                long addDate = cursor.getLong(cursor.getColumnIndexOrThrow(columnNames[2]));
                // 校验文件是否存在
                boolean availableFile = !TextUtils.isEmpty(imagePath) && new File(imagePath).exists();
                // Rows are skipped when the path is empty, the file no longer exists on disk, or
                // the display name is empty; the date added is stored as read.
                if (availableFile && !TextUtils.isEmpty(imageName)) {
                    ImageItem item = new ImageItem(imagePath, imageName, addDate, null);
                    items.add(item);
                }
            } while (cursor.moveToNext());
            activity.imageAdapter.setImages(items);
        }
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
