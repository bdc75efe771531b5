/*
 * Closes the image viewer when a page is tapped, reaching the activity through the adapter's weak
 * reference; if that reference is null or already cleared, the tap does nothing.
 */
package com.welvalor.sdk.activity;

import android.view.View;

/**
* Pager点击监听器
*/
final class ImagePageClickListener implements View.OnClickListener {

 final ImagePagerAdapter adapter;

 ImagePageClickListener(ImagePagerAdapter adapter) {
     this.adapter = adapter;
 }

 @Override
 public final void onClick(View v) {
     if (null != this.adapter.activityRef) {
         ImageShowActivity activity = (ImageShowActivity) this.adapter.activityRef.get();
         if (null != activity) {
             activity.finish();
         }
     }
 }
}
