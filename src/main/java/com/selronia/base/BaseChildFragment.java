/*
 * Keeps a picture of the fragment's last frame. onPause draws the root view into a bitmap,
 * onResume discards it, and onDestroyView sets it as the background of the view named by
 * getBackgroundViewId. onDestroy clears that background before recycling the bitmap, so the view
 * never draws a recycled bitmap.
 */
package com.selronia.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

public abstract class BaseChildFragment extends BaseFragment {
	private Bitmap cachedBitmap;
	private View backgroundView;

    public abstract int getBackgroundViewId();

    @Override
    public void onPause() {
    	cachedBitmap = captureView(getView());
    	
    	super.onPause();
    }

    private static Bitmap captureView(View view) {
        Bitmap bitmap = null;
        
        // A view that has not been laid out has zero size and yields null.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        try {
            // ARGB_4444 uses 2 bytes per pixel, so a 1080 x 1920 view takes 4,147,200 bytes. If
            // drawing throws, the partly drawn bitmap is still returned; if creation throws, the
            // result is null.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            int width = view.getWidth();
            int height = view.getHeight();
            view.layout(0, 0, width, height);

            view.draw(canvas);
        }catch(Exception e){
            e.printStackTrace();
        }
        
        return bitmap;
    }
    
    @Override
    public void onResume() {
    	// A resume means the view lives on, so the snapshot is dropped.
    	if(cachedBitmap != null && !cachedBitmap.isRecycled()) {
    		cachedBitmap.recycle();
    		cachedBitmap = null;
    	}
    	
    	super.onResume();
    }
    
    @Override
    public void onDestroyView() {
    	if(getView() != null) {
	    	BitmapDrawable bd = new BitmapDrawable(getResources(), cachedBitmap);
	    	backgroundView = getView().findViewById(getBackgroundViewId());
	    	if(backgroundView != null) {
	    		backgroundView.setBackgroundDrawable(bd);
	    	}
    	}
    	
    	super.onDestroyView();
    }
    
    @Override
    public void onDestroy() {
    	if(cachedBitmap != null && !cachedBitmap.isRecycled()) {
    		if(backgroundView != null) {
    			backgroundView.setBackgroundDrawable(null);
    		}
    		
    		cachedBitmap.recycle();
    	}
    	
    	cachedBitmap = null;
    	
    	super.onDestroy();
    }
}
