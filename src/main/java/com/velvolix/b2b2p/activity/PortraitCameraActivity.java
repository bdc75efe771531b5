/*
 * Captures a portrait photo with android.hardware.Camera. onCreate wires the buttons, registers
 * surfaceCallback on the preview surface and enables an orientation listener. The shared fields
 * camera, cameraId, flashOn, the screen size and deviceRotation are read by the click handlers and
 * by the helper callbacks that receive this activity. Taking a picture first writes a JPEG
 * rotation derived from deviceRotation and the camera's facing, then either autofocuses or shoots
 * directly. A result for request code 2001 with RESULT_OK passes imagePath back to the caller and
 * finishes.
 */
package com.velvolix.b2b2p.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.utils.CameraUtils;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.EventTracker;

public class PortraitCameraActivity extends BaseActivity implements
		View.OnClickListener {

	private SurfaceView surfaceView;
	/**
	 * May be null while no camera is open; the capture and flash paths check for that and show an
	 * error toast.
	 */
	Camera camera;
	private SurfaceHolder surfaceHolder;
	private ImageView takePictureButton;
	private ImageView switchCameraButton;
	private ImageView flashButton;
	private TextView cancelButton;
	String imagePath;
	PictureCallback pictureCallback = new PictureCallback(this);
	private SurfaceCallback surfaceCallback = new SurfaceCallback(this);
	/**
	 * setupSwitchButton forces 0 on a device with one camera. Only id 0 gets autofocus and a
	 * visible flash button.
	 */
	int cameraId = 1; // default to front camera.
	boolean flashOn = false;
	int screenWidth = 0;
	int screenHeight = 0;
	/**
	 * While this stays ORIENTATION_UNKNOWN, setCameraRotation writes a rotation of 0.
	 */
	int deviceRotation = OrientationEventListener.ORIENTATION_UNKNOWN;
	int rotation = 0;
	private OrientationListener orientationListener;

	private Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallback(
			this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.takepicture:
			if (null == camera) {
				CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
				return;
			}
			// A failure to set the rotation is logged and tracked, but the shot is still
			// attempted.
			try {
				Camera.Parameters parameters = camera.getParameters();
				setCameraRotation(parameters, cameraId, deviceRotation);
				camera.setParameters(parameters);
			} catch (Exception e) {
				e.printStackTrace();
				EventTracker.trackError(this, "picture_camera_error", e.getLocalizedMessage());
			}
			//这个判断用于检测该设备是否有相机聚焦功能
			if (cameraId == 0) {
				// This branch does not call takePicture itself; the shot is left to
				// autoFocusCallback.
				if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
					try {
						camera.autoFocus(autoFocusCallback);
					} catch (RuntimeException e) {
						e.printStackTrace();
						CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
					}
				} else if (!CameraUtils.takePicture(camera, pictureCallback)) {
					CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
				}
			} else if (!CameraUtils.takePicture(camera, pictureCallback)) {
				CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
			}
			break;
		case R.id.switching_camera_button:
			// Switching releases the current camera, flips the id between 1 and 0 and then reopens
			// it and restarts the preview on the same holder with the current flash setting.
			CameraUtils.releaseCamera(camera);
			camera = null;
			if (cameraId == 1) {
				cameraId = 0;
				flashButton.setVisibility(View.VISIBLE);
			} else if (cameraId == 0) {
				cameraId = 1;
				flashButton.setVisibility(View.GONE);
			}
			openCamera(surfaceHolder);
			CameraUtils.startPreview(camera, screenWidth, screenHeight, flashOn,
					cameraId);
			if ((cameraId == 0)
					&& getPackageManager().hasSystemFeature(
							PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
				try {
					camera.autoFocus(new FocusCallback(this));
				} catch (RuntimeException e) {
					e.printStackTrace();
					CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
				}
			}
			break;
		case R.id.bt_flash:
			// flashOn flips before the null check, so it changes even when no camera is open.
			flashOn = !flashOn;
			if (null == camera) {
				CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
				return;
			}
			Camera.Parameters parameters = null;
			try {
				parameters = camera.getParameters();
			} catch (Exception e) {
				e.printStackTrace();
				EventTracker.trackError(this, "picture_camera_error", e.getLocalizedMessage());
			}
			if (null != parameters) {
				// On uses torch mode, so the light stays on continuously instead of firing only
				// with the shot.
				if (flashOn) {
					flashButton.setImageResource(R.drawable.pssl_sgd2_k2);
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				} else {
					flashButton.setImageResource(R.drawable.pssl_sgd2_k);
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				try {
					camera.setParameters(parameters);
				} catch (Exception e) {
					e.printStackTrace();
					EventTracker.trackError(this, "picture_camera_error", e.getLocalizedMessage());
					CommonUtils.showShortToast(this, R.string.camera_activity_camera_error);
				}
			}
			break;
		case R.id.button_cancle:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.trackStart(this, "picture_camera_start", "video_camera_start");
		setContentView(R.layout.activity_portrait_camera);

		this.switchCameraButton = ((ImageView) findViewById(R.id.switching_camera_button));
		this.switchCameraButton.setOnClickListener(this);
		this.flashButton = ((ImageView) findViewById(R.id.bt_flash));
		this.flashButton.setOnClickListener(this);
		this.takePictureButton = ((ImageView) findViewById(R.id.takepicture));
		this.takePictureButton.setOnClickListener(this);
		this.cancelButton = ((TextView) findViewById(R.id.button_cancle));
		this.cancelButton.setOnClickListener(this);

		setupSwitchButton(this.switchCameraButton);

		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();

		this.surfaceView = ((SurfaceView) findViewById(R.id.surface_view));
		surfaceHolder = this.surfaceView.getHolder();

		// Push buffers is the surface type the camera preview needs on old Android versions.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(surfaceCallback);

		// Read once here; the same path is returned in onActivityResult.
		imagePath = getImagePath();
		orientationListener = new OrientationListener(this, this);
		orientationListener.enable();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orientationListener != null) {
			orientationListener.disable();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		EventTracker.trackPageEnd(this, "media_head_page");
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.trackPageStart(this, "media_head_page");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 2001) {
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("image path", imagePath);
				intent.putExtras(bundle);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}

	/**
	 * Snaps to the nearest multiple of 90 degrees once the angle has moved
	 * at least 50 degrees away from the previous value.
	 */
	private int snapRotation(int degree, int preRotationDegree) {
		// A previous value of -1 always updates. For example, with a previous 90, a degree of 130
		// differs by 40 and keeps 90, while 150 differs by 60 and gives (150 + 45) / 90 * 90 =
		// 180.
		boolean isNeedUpdate = (preRotationDegree == -1);
		int diff = Math.abs(degree - preRotationDegree);
		// The gap is measured around the circle, so 350 against 0 counts as 10, not 350.
		diff = Math.min(diff, 360 - diff);
		isNeedUpdate = (isNeedUpdate || diff >= 50);
		// The % 360 wraps the top band: 320 gives 365 / 90 * 90 = 360, which becomes 0.
		return isNeedUpdate ? (degree + 45) / 90 * 90 % 360 : preRotationDegree;
	}

	private int getDisplayDegrees(Activity activity) {
		int degrees = 0;
		if (activity == null)
			return 0;
		Display display = activity.getWindowManager().getDefaultDisplay();
		// Any rotation value outside the four Surface constants leaves degrees at 0.
		switch (display.getRotation()) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		return degrees;
	}

	@Override
	protected void setupContent() {
		
	}

	private String getImagePath() {
		return getIntent().getExtras().getString("image path");
	}

	private void setCameraRotation(Camera.Parameters param, int cameraId,
			int orientation) {
		int pictureRotation = 0;
		if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
			android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
			android.hardware.Camera.getCameraInfo(cameraId, info);
			// The front camera subtracts the device angle because its image is mirrored. For
			// example, a front sensor at 270 with the device at 90 gives (270 - 90 + 360) % 360 =
			// 180, and a back sensor at 90 with the device at 90 gives 180.
			pictureRotation = (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) ? (info.orientation
					- orientation + 360) % 360
					: (info.orientation + orientation) % 360;
		}
		param.setRotation(pictureRotation);
	}

	private void openCamera(SurfaceHolder surfaceHolder) {
		camera = CameraUtils.openCamera(this, surfaceHolder, camera, cameraId);
	}

	private void setupSwitchButton(ImageView switchCameraButton) {
		// With one camera the switch button is hidden but still takes up space, and that camera is
		// addressed as id 0.
		if (Camera.getNumberOfCameras() == 1) {
			switchCameraButton.setVisibility(View.INVISIBLE);
			cameraId = 0;
		} else {
			switchCameraButton.setVisibility(View.VISIBLE);
		}
	}

}
