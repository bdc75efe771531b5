/*
 * Shows a swipeable welcome pager before the app starts. The pages are images from the paths
 * ImageListUtils returns, or, when that list is empty, the bundled splash_page_N drawables. One
 * blank view is always appended after them. The views go to a PageAdapter, and a
 * PageChangeListener gets the final page count. launchInitActivity saves the package version code
 * as a setting, then starts InitActivity and finishes this screen.
 */
package com.velvolix.b2b2p;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.ImageListUtils;

import java.util.ArrayList;
import java.util.List;

public class WelcomActivity extends Activity implements OnClickListener {
   
   private LinearLayout.LayoutParams layoutParams;
   private ArrayList<View> pageViews;
   private ViewPager viewPager;
    
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_welcome);
      // One params object is shared by every image page so each fills the pager; it must exist
      // before initViewPager runs.
      layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
      
      this.initViewPager();

   }
   
   private void initViewPager() {
      viewPager = (ViewPager) findViewById(R.id.welcome_viewpager);
      pageViews = new ArrayList<View>();
      ImageView imageView;
      // Drawable suffixes start at 1. With splash_page_1 to splash_page_3 bundled, the loop adds
      // three pages, then getIdentifier returns 0 for splash_page_4 and the loop breaks.
      int index = 1;
      List<String> imagePaths = ImageListUtils.getImagePaths();
	   
      if(imagePaths.size()>0){
    	  for(int i =0;i<imagePaths.size();i++){
    		 String path =  imagePaths.get(i);
    		 
    		 imageView = new ImageView(this);
	         imageView.setScaleType(ScaleType.FIT_XY);
	         imageView.setLayoutParams(layoutParams);
	         
	         imageView.setImageURI(Uri.parse(path));
	    	 pageViews.add(imageView);
    	  }
      }else{
    	  // no downloaded images: load the bundled splash_page_N drawables in order
    	  while(true) {
              int resId = getResources().getIdentifier("splash_page_" + index, "drawable",
                     getPackageName());
              if(resId == 0)
                 break;
              imageView = new ImageView(this);
              imageView.setScaleType(ScaleType.FIT_XY);
              imageView.setLayoutParams(layoutParams);
              imageView.setImageResource(resId);
              pageViews.add(imageView);
              index++;
           }
      }

      // The blank trailing page makes the count one more than the image count: three images give 4
      // to PageChangeListener.
      View view = new View(this);
      
      pageViews.add(view);

      viewPager.setAdapter(new PageAdapter(this, pageViews));
      viewPager.setCurrentItem(0);
      viewPager.setOnPageChangeListener(new PageChangeListener(this, pageViews.size()));
   }
    
   @Override
   public void onClick(View v) {
      // No view ids are matched, so every click falls through and does nothing.
      switch(v.getId()) {
      }
   }

   final void launchInitActivity(){
	  // The version code is saved only when package info was found; InitActivity is launched
	  // either way.
	  PackageInfo pi = CommonUtils.getPackageInfo(this);
      if(pi != null){
    	  CommonUtils.saveSetting(this, "version code", pi.versionCode);   
      }
	  Intent intent = new Intent();

      intent.setClass(this, InitActivity.class);
      this.startActivity(intent);
      // Finishing removes the welcome screen from the back stack, so pressing back in InitActivity
      // does not return here.
      this.finish();
   }
   
}
