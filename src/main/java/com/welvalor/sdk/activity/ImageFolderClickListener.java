package com.welvalor.sdk.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
* 预览按钮的点击监听器：在ImageShowActivity中查看已选择的图片。
*/
final class ImageFolderClickListener implements View.OnClickListener {

 final ImageSelectActivity activity;

 private int selectedIndex;
 private List items;
 private Context context;

 ImageFolderClickListener(ImageSelectActivity imageSelectActivity, Context context, List items) {
     this.activity = imageSelectActivity;
     this.items = items;
     // Never changed in this class, so the preview always opens on the first image.
     this.selectedIndex = 0;
     this.context = context;
 }

 @Override
 public final void onClick(View v) {
     // With no images the click does nothing.
     if (null != this.items && this.items.size() > 0) {
         ImageShowActivity.start(this.context, (ArrayList) this.items, this.selectedIndex);
     }
 }
}
