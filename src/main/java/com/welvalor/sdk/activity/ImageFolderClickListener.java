package com.welvalor.sdk.activity;

import android.content.Context;
import android.view.View;

import com.welvalor.sdk.widget.ImageFolderDialog;

import java.util.List;

/**
* 文件夹点击监听器。
*/
final class ImageFolderClickListener implements View.OnClickListener {

 final ImageSelectActivity activity;

 private int selectedIndex;
 private List items;
 private Context context;

 ImageFolderClickListener(ImageSelectActivity imageSelectActivity, Context context, List items) {
     this.activity = imageSelectActivity;
     this.items = items;
     // Never changed in this class, so the dialog always opens with the first folder selected.
     this.selectedIndex = 0;
     this.context = context;
 }

 @Override
 public final void onClick(View v) {
     // With no folders the click does nothing and no dialog is shown.
     if (null != this.items && this.items.size() > 0) {
         ImageFolderDialog dialog = new ImageFolderDialog(this.context);
         dialog.setItems(this.items);
         dialog.setSelectedIndex(this.selectedIndex);
         dialog.show();
     }
 }
}
