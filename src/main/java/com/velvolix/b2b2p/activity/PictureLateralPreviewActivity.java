/*
 * Shows the photo at the "filePath" extra and lets the user accept or retake it. Accept finishes
 * with RESULT_OK and retake with RESULT_CANCELED, and neither attaches data, so the caller must
 * already hold the path. The camera type image appears only for camera key 1012.
 */
package com.velvolix.b2b2p.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.ui.LoadImage;

public class PictureLateralPreviewActivity extends BaseActivity implements OnClickListener {

	private LoadImage loadImage;
	private ImageView successButton;
	private ImageView retakeButton;
	private ImageView cameraTypeView;
	
	private void updateCameraTypeVisibility() {
		int cameraPhotoKey = getCameraPhotoKey();
		// Only 1012 shows the image; a missing extra reads as 0 and hides it.
		if(cameraPhotoKey==1012){
			cameraTypeView.setVisibility(View.VISIBLE);
		}else{
			cameraTypeView.setVisibility(View.INVISIBLE);
		}
	}
	
	private int getCameraPhotoKey(){
        return getIntent().getExtras().getInt("camera_phote_key");
	}
	
	public String getFilePath(){
        return getIntent().getExtras().getString("filePath");
	}
	
	@Override
   public void onClick(View v)
   {
	   switch(v.getId()) {
	   
		case R.id.button_takephoto_success:{
			// No data intent is attached; the caller relies on its own stored path.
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
	   setContentView(R.layout.activity_picture_lateral_preview);
	   
	   loadImage = (LoadImage) findViewById(R.id.iv_pic_show);
	   loadImage.setImage(getFilePath(), 800);
	   
	   successButton = (ImageView) findViewById(R.id.button_takephoto_success);
	   successButton.setOnClickListener(this);

	   retakeButton = (ImageView) findViewById(R.id.button_takephoto_retake);
	   retakeButton.setOnClickListener(this);
	   
	   // The lookup must come before updateCameraTypeVisibility, which writes to this view.
	   cameraTypeView = (ImageView) findViewById(R.id.iv_camera_type);
	   updateCameraTypeVisibility();
   }

}
