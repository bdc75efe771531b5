/*
 * Portrait camera screen that can switch between the front and back cameras. onCreate records the
 * screen size, wires the buttons, registers a surface callback, picks the starting camera and
 * enables an OrientationListener, which onDestroy disables. On the back camera the shutter
 * autofocuses when supported and otherwise captures at once. On the front camera it first turns
 * the stored rotation into a picture rotation parameter. Switching releases the camera, flips
 * cameraId, then reopens and reconfigures it with the saved screen size and flash state.
 */
package com.velvolix.b2b2p.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.listener.ActionListener;
import com.velvolix.b2b2p.model.PreviewParams;
import com.velvolix.b2b2p.utils.CameraConstants;
import com.velvolix.b2b2p.utils.CameraUtils;
import com.velvolix.b2b2p.utils.ClickGuard;
import com.velvolix.b2b2p.utils.CommonUtils;

@SuppressWarnings("deprecation")
public class VerticalCameraActivity extends BaseActivity implements OnClickListener {

	private ImageView takePictureButton;
	private ImageView switchCameraButton;
	private Button flashButton;
	private ImageView cancelButton;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private OrientationListener orientationListener;
	
	Camera camera;

	VerticalPictureCallback pictureCallback = new VerticalPictureCallback(this);
	private VerticalSurfaceCallback surfaceCallback = new VerticalSurfaceCallback(this);
	private AutoFocusCallback autoFocusCallback = new VerticalAutoFocusListener(this);
	PreviewParams previewParams;
	ActionListener actionListener = new CameraActionListener(this);

	boolean flashOn = false;
	String filePath = CameraConstants.defaultFilePath;
	
	/**
	 * Starts as front, but initCameraId overwrites it in onCreate.
	 */
	int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
	int rotation = -1;
	
	private int screenWidth = 0;
	private int screenHeight = 0;

	 /**
	  * Rounds to the nearest multiple of 90 and wraps at 360. For 100, (145 / 90) * 90 = 90; for
	  * 330, (375 / 90) * 90 = 360, which wraps to 0.
	  */
	 private int calculateRotation(int cameraRotation) {
	  	int round = (cameraRotation + 45) / 90 * 90;
		return round % 360;
	 }
	
   /**
    * With no camera or only one, the back id is used; otherwise the front. It reads the
    * cameraCount that updateSwitchButton stored, so that call must come first.
    */
   private void initCameraId() {
      if(!CameraUtils.hasCamera()) {
      	cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
      } else {
      	if(CameraUtils.cameraCount == 1) {
      		cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
      	} else {
      		cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
      	}
      }
   }
   
   private void openCamera(SurfaceHolder surfaceHolder) {
	   // Overwrites the shared camera field with whatever CameraUtils.openCamera returns; the
	   // current instance is passed in as well.
	   camera = CameraUtils.openCamera(this, surfaceHolder, camera, cameraId, 2);
   }

   private void updateSwitchButton(ImageView switchCameraButton) {
      if(!CameraUtils.hasCamera()) {
      	switchCameraButton.setVisibility(View.INVISIBLE);
      }else {
      	// Stores the count in the shared static CameraUtils.cameraCount, which initCameraId and
      	// the later capture logic read.
      	CameraUtils.cameraCount = Camera.getNumberOfCameras();
      	if(CameraUtils.cameraCount == 1) {
      		switchCameraButton.setVisibility(View.INVISIBLE);
      	}else {
      		switchCameraButton.setVisibility(View.VISIBLE);
      	}
      }
   }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2001 && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			
			bundle.putString("filePath", filePath);
			intent.putExtras(bundle);
			// Adds the facing id the photo was taken with, which picks the rotation rule in
			// PictureVerticalPreviewActivity.
			intent.putExtra("cameraPosition", cameraId);
			this.setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	@Override
   public void onClick(View v) {
	   
	   
	   switch(v.getId()) {
			case R.id.takepicture:{{
				 if(ClickGuard.isAllowed(v)){
					if(camera == null) return;
			        if(cameraId==Camera.CameraInfo.CAMERA_FACING_BACK) {
			        	if (this.getPackageManager().hasSystemFeature(
				                  PackageManager.FEATURE_CAMERA_AUTOFOCUS)){
				           try {

				        	   camera.autoFocus(autoFocusCallback);
				        	   
				           }catch(RuntimeException e) {
				        	   e.printStackTrace();
				        		CommonUtils.showToast(this, R.string.base_camera_error);
				           }
				        }else {
				        	 // A false return from takePicture shows the camera error toast.
				        	 if(!CameraUtils.takePicture(camera, this.pictureCallback)){
				        		 CommonUtils.showToast(this, R.string.base_camera_error);
				        	 }
				        }
				     }else {
				    	// Snaps the stored device rotation to 0, 90, 180 or 270 before combining
				    	// it with the sensor orientation.
				    	rotation = calculateRotation(rotation);
				    	int pictureRotation = 0;
				    	
				    	if(rotation!=-1) {
				    		android.hardware.Camera.CameraInfo info =
								     new android.hardware.Camera.CameraInfo();
							android.hardware.Camera.getCameraInfo(cameraId, info);
							
							// 这里有个顺时针和逆时针的问题
							if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
								// A front sensor at 270 with device rotation 90 gives (270 - 90 +
								// 360) % 360 = 180. A back sensor at 90 with rotation 90 gives (90
								// + 90) % 360 = 180.
								pictureRotation = (info.orientation - rotation + 360) % 360;
							} else {
							    pictureRotation = (info.orientation + rotation) % 360;
							}
				    	}
				    	
				    	 // If setting the rotation fails, it is only logged and the picture is
				    	 // still taken.
				    	 try {
				    		 Camera.Parameters parameters = camera.getParameters();
							 parameters.setRotation(pictureRotation);
							 camera.setParameters(parameters);
				
				         }catch(Exception e){
				        	 e.printStackTrace();
				         }
				           
				        // 设置了rotation后，尽量避免去设置其它值
				        if(!CameraUtils.takePicture(camera, this.pictureCallback)) {
				        	CommonUtils.showToast(this, R.string.base_camera_error);
				        }
				     }
					 
					ClickGuard.release();
				}
					
			}
				break;
			}
			case R.id.button_cancle:{
				finish();
				break;
			}

			case R.id.bt_flash:{
				if(ClickGuard.isAllowed(v)){

					// The flag flips even when the camera is null, so the next configureCamera
					// call on a switch receives the new value.
					flashOn = !flashOn;
					if(camera != null){
						Parameters parameters = null;
						try{
							parameters = camera.getParameters();
						}catch(Exception e){
							e.printStackTrace();
						}
						if(parameters != null){
							
							if(flashOn) {
								flashButton.setText(R.string.my_upload_close_flash);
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
							ClickGuard.release();
						}
					}
				}
				break;
			}
			case R.id.switching_camera_button:{
				 if(ClickGuard.isAllowed(v)){
					// The old camera is released and the field cleared first, so openCamera
					// receives null rather than the released instance.
					CameraUtils.releaseCamera(camera);
					camera = null;
					if(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
						// The flash button is visible only for the back camera; GONE also removes
						// its layout space on the front camera.
						flashButton.setVisibility(View.VISIBLE);
					}else if(cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
						cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
						flashButton.setVisibility(View.GONE);
					}
					// 切换摄像头时需要重新打开
					openCamera(surfaceHolder);
					// 重新配置参数
					CameraUtils.configureCamera(camera, screenHeight, screenWidth, flashOn, cameraId);

					ClickGuard.release();
				}
				break;
			}
		}
	   
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.activity_vertical_camera);

	   // 获取手机屏幕的宽高
	   WindowManager wm = this.getWindowManager();
	   Display display = wm.getDefaultDisplay();
	   // These Display size calls are deprecated, which the class-level SuppressWarnings covers;
	   // the values are in pixels and later go to configureCamera.
	   screenWidth = display.getWidth();
	   screenHeight = display.getHeight();

	   // 切换摄像头
	   switchCameraButton = (ImageView) findViewById(R.id.switching_camera_button);
	   switchCameraButton.setOnClickListener(this);

	   // 闪光灯
	   flashButton = (Button) findViewById(R.id.bt_flash);
	   flashButton.setOnClickListener(this);
	   
	   takePictureButton = (ImageView) findViewById(R.id.takepicture);
	   takePictureButton.setOnClickListener(this);

	   cancelButton = (ImageView) findViewById(R.id.button_cancle);
	   cancelButton.setOnClickListener(this);

	   surfaceView = (SurfaceView) findViewById(R.id.surface_view);
	   surfaceHolder = surfaceView.getHolder();

	   surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
       surfaceHolder.addCallback(surfaceCallback);
       
	   switchCameraButton = (ImageView) findViewById(R.id.switching_camera_button);
	   // Must run before initCameraId, because it refreshes the camera count that initCameraId
	   // reads.
	   updateSwitchButton(switchCameraButton);
       
	   initCameraId();
	   orientationListener = new OrientationListener(this, this);
	   orientationListener.enable();
   }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before onCreate assigned the listener;
		// disabling it stops orientation events once the screen is gone.
		if(orientationListener!=null) {
		   orientationListener.disable();
		}
	}
}
