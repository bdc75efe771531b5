/*
 * Camera screen for the lateral capture flow. onCreate wires the shutter, flash and cancel buttons
 * and registers a SurfaceCallback on the preview surface. The camera, preview params, file path
 * and flash flag are package-visible, and the callback and listener objects are all built with
 * this activity. The shutter autofocuses first where the device supports it and otherwise captures
 * directly; the flash button toggles torch mode. Intent extras choose whether the camera type
 * image shows and whether a bills file path is resolved, and an OK result for request 2001 returns
 * filePath to the caller.
 */
package com.velvolix.b2b2p.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.listener.ActionListener;
import com.velvolix.b2b2p.model.PreviewParams;
import com.velvolix.b2b2p.utils.CameraUtils;
import com.velvolix.b2b2p.utils.ClickGuard;
import com.velvolix.b2b2p.utils.CommonUtils;

public class LateralCameraActivity extends BaseActivity implements OnClickListener {
	
	private ImageView takePictureButton;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TextView flashButton;
	private ImageView cancelButton;

	Camera camera;

	PictureCallback pictureCallback = new PictureCallback(this);
	private SurfaceCallback surfaceCallback = new SurfaceCallback(this);
	private AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
	PreviewParams previewParams;
	ActionListener actionListener = new LateralActionListener(this);

	/**
	 * Flipped on every flash click before the camera parameters are read.
	 */
	boolean flashOn = false;
	/**
	 * Starts null; onActivityResult hands back whatever value it holds as the "filePath" extra.
	 */
	String filePath = null;
	private ImageView cameraTypeView;

	private void updateCameraTypeVisibility() {
		int cameraPhotoKey = getCameraPhotoKey();
		// Keys 1000 and 1001 show the type image. Any other key hides it, including 0, which
		// getInt returns for a missing extra. INVISIBLE keeps its layout space.
		if(cameraPhotoKey==1000||cameraPhotoKey==1001){
			cameraTypeView.setVisibility(View.VISIBLE);
		}else{
			cameraTypeView.setVisibility(View.INVISIBLE);
		}
	}
	
	final int getCameraPhotoKey(){
        // The extra name is spelled "camera_phote_key" and must match the sender exactly.
        return getIntent().getExtras().getInt("camera_phote_key");
	}
	
	final int getCameraBillsPhotoKey(){
        return getIntent().getExtras().getInt("camera_bills_phote_key");
	}
	
	final String getFilePathFromIntent() {
		return CameraUtils.resolveFilePath(getIntent());
	}
	
	final String getBillsFilePath(){
		int type = getCameraBillsPhotoKey();
		// Only type 10071 resolves a bills path; every other value, including a missing extra read
		// as 0, returns null.
		if(type == 10071){
			return CameraUtils.resolveBillsFilePath(getIntent());
		}else {
			return null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only request 2001 with RESULT_OK is handled; any other code, or a canceled result,
		// leaves the camera open for another shot.
		if(requestCode == 2001 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();

			bundle.putString("filePath", filePath);
			intent.putExtras(bundle);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
   public void onClick(View v) {
	   
	   // Every button but cancel does nothing until the camera is open.
	   if(camera == null && v.getId() != R.id.button_cancle) {
		   return;
	   }
	   
	   switch(v.getId()) {
			case R.id.takepicture:{
				{
					 // ClickGuard blocks repeated taps until release is called below. Release is
					 // reached on both capture paths, including after a caught autoFocus failure.
					 if(ClickGuard.isAllowed(v)){
						 if (this.getPackageManager().hasSystemFeature(
				                  PackageManager.FEATURE_CAMERA_AUTOFOCUS)){
				           try {
				        	   // autoFocus throws RuntimeException when the camera cannot focus.
				        	   // The failure is logged and shown in a toast.
				        	   camera.autoFocus(autoFocusCallback);
				           }catch(RuntimeException e) {
				        	   e.printStackTrace();
				        	   CommonUtils.showToast(this, R.string.base_camera_error);
				           }
				        }else {
				        	 // Without autofocus the picture is taken at once, and the boolean
				        	 // result of takePicture is not checked here.
				        	 CameraUtils.takePicture(camera, pictureCallback);
				        }
						ClickGuard.release();
					}
					
				}
				break;
			}
			
			case R.id.bt_flash:{
				flashOn = !flashOn;
				Parameters parameters = null;
				try{
					// A failure here is only logged; with null parameters nothing beyond the flag
					// changes.
					parameters = camera.getParameters();
				}catch(Exception e){
					e.printStackTrace();
				}
				if(parameters != null){

					if(flashOn) {
						flashButton.setText(R.string.my_upload_close_flash);
						// Torch keeps the light on continuously, and the button text switches to
						// offer the opposite action.
						parameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					}else {
						flashButton.setText(R.string.my_upload_open_flash);
						parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					}
					
					try{
						camera.setParameters(parameters);
					}catch(Exception e){
						e.printStackTrace();
						CommonUtils.showToast(this, R.string.base_camera_error);
					}
				}
				break;
			}
			case R.id.button_cancle:{
				// Finishing without setResult leaves Activity's default result, RESULT_CANCELED,
				// for the caller.
				finish();
				break;
			}
		}
	   
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.activity_lateral_camera);

	   takePictureButton = (ImageView) findViewById(R.id.takepicture);
	   takePictureButton.setOnClickListener(this);
	   flashButton = (TextView) findViewById(R.id.bt_flash);
	   flashButton.setOnClickListener(this);

	   cancelButton = (ImageView) findViewById(R.id.button_cancle);
	   cancelButton.setOnClickListener(this);

	   cameraTypeView = (ImageView) findViewById(R.id.iv_camera_type);
	   // Must follow the cameraTypeView lookup, because the update writes to that view.
	   updateCameraTypeVisibility();
 
	   surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
	   surfaceHolder = surfaceView.getHolder();

	   // Push buffers are required for camera preview on old Android versions; newer versions
	   // ignore this deprecated call.
	   surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
       // Registered after all buttons are wired; the callback is notified when the surface is
       // created, changed or destroyed.
       surfaceHolder.addCallback(surfaceCallback);
   }
   
}
