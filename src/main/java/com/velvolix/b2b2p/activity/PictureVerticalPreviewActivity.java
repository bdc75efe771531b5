/*
 * Preview screen for a photo from the vertical camera. It loads the "filePath" image with a
 * rotation chosen by the "cameraPosition" extra. It finishes with RESULT_OK on accept or
 * RESULT_CANCELED on retake, without result data. VerticalCameraActivity returns both extras
 * itself when it gets an OK for request 2001.
 */
package com.velvolix.b2b2p.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.ui.LoadImage;
import com.velvolix.b2b2p.utils.CameraUtils;

public class PictureVerticalPreviewActivity extends BaseActivity implements OnClickListener {

	private LoadImage loadImage;
	private ImageView successButton;
	private ImageView retakeButton;
	
	
	public String getFilePath(){
        return getIntent().getExtras().getString("filePath");
	}
	
	/** 摄像头 */
	public int getCameraPosition(){
        // The value is a camera facing constant; getInt yields 0 when the extra is absent, and 0
        // equals CAMERA_FACING_BACK.
        return getIntent().getExtras().getInt("cameraPosition");
	}
	
	@Override
   public void onClick(View v)
   {
	   switch(v.getId()) {
	   
		case R.id.button_takephoto_success:{
			// No data intent is set; the caller supplies the path and camera position from its own
			// fields.
			setResult(RESULT_OK);
			finish();
			break;
		}
		
		case R.id.button_takephoto_retake:{
			setResult(RESULT_CANCELED);
			finish();
			break;
		}
		
	}
	   
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.activity_picture_vertical_preview);
	   
	   loadImage = (LoadImage) findViewById(R.id.iv_pic_show);
	   // For the front camera the rotation is read from the file; any
	   // other value, including a missing extra, gets a fixed 90.
	   if(getCameraPosition() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
		   loadImage.setImage(getFilePath(), 800, CameraUtils.readImageRotation(getFilePath()));
	   }else {
		   loadImage.setImage(getFilePath(), 800, 90);
	   }
	   
	   successButton = (ImageView) findViewById(R.id.button_takephoto_success);
	   successButton.setOnClickListener(this);

	   retakeButton = (ImageView) findViewById(R.id.button_takephoto_retake);
	   retakeButton.setOnClickListener(this);
   }
}
