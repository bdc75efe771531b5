/*
 * Camera screen that takes a picture for a path supplied by the caller. It reads the "image path"
 * extra on create, attaches a surface callback for the preview, and routes the take-picture, flash
 * and cancel buttons through onClick. When a follow-up activity started with request code 2001
 * returns RESULT_OK, it passes the same path back to its own caller and finishes.
 */
package com.velvolix.b2b2p.activity;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.utils.CameraUtils;
import com.velvolix.b2b2p.utils.CommonUtils;
import com.velvolix.b2b2p.utils.EventTracker;

/**
 * Camera Activity
 */
public class LandscapeCameraActivity extends BaseActivity {
	Camera camera;

	private ImageView takePictureButton;
	private ImageView flashButton;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private TextView cancelButton;
	/**
	 * These callback objects are created once per activity and reused for every picture and
	 * surface event.
	 */
	private PictureCallback pictureCallback = new PictureCallback(this);
	private SurfaceCallback surfaceCallback = new SurfaceCallback(this);

	boolean flashOn = false;
	String imagePath = null;

	Camera.AutoFocusCallback autoFocusCallback = new AutoFocusCallback(this);

	Handler handler = new PreviewHandler(this);

	@Override
	protected void setupContent() {

	}

	private String readImagePathExtra() {
		Intent intent = getIntent();
		return intent.getStringExtra("image path");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code or a cancelled result leaves this screen open with no result set.
		if (requestCode == 2001) {
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The path returned is the one read from the intent, so the caller gets back
				// exactly what it passed in, or null if it passed none.
				bundle.putString("image path", imagePath);
				intent.putExtras(bundle);

				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		Camera.Parameters parameters;
		switch (v.getId()) {
		case R.id.takepicture:
			CameraUtils.takePicture(camera, pictureCallback);
			break;
		case R.id.bt_flash:
			// The flag is flipped before the parameters are read, so the icon and flash mode set
			// below follow the new state.
			flashOn = !flashOn;
			parameters = null;
			try {
				// Any exception here, including a NullPointerException from a null camera, is
				// logged and tracked. Parameters then stay null and the flash change is skipped.
				parameters = camera.getParameters();
			} catch (Exception e) {
				e.printStackTrace();
				EventTracker.trackError(this, "picture_camera_error", e.getLocalizedMessage());
			}
			if (parameters != null) {
				if (flashOn) {
					flashButton.setImageResource(R.drawable.pssl_sgd2_k2);
					// Torch mode keeps the light on continuously during the preview, not just at
					// capture.
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				} else {
					flashButton.setImageResource(R.drawable.pssl_sgd2_k);
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				}
				try {
					// If applying the parameters fails, the user also sees a camera error toast
					// besides the tracked error.
					camera.setParameters(parameters);
				} catch (Exception e) {
					e.printStackTrace();
					EventTracker.trackError(this, "picture_camera_error", e.getLocalizedMessage());
					CommonUtils.showToast(this, R.string.camera_activity_camera_error);

				}
			}
			break;

		case R.id.button_cancle:
			finish();
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventTracker.trackEvent(this, "picture_camera_start", "video_camera_start");
		setContentView(R.layout.activity_landscape_camera);
		takePictureButton = (ImageView) findViewById(R.id.takepicture);
		takePictureButton.setOnClickListener(this);
		flashButton = (ImageView) findViewById(R.id.bt_flash);
		flashButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.button_cancle);
		cancelButton.setOnClickListener(this);

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
		surfaceHolder = surfaceView.getHolder();
		// Older Android versions require SURFACE_TYPE_PUSH_BUFFERS
		// for camera preview. It is deprecated and ignored on newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.addCallback(surfaceCallback);

		// A missing extra leaves imagePath null.
		imagePath = readImagePathExtra();
	}

	@Override
	public void onPause() {
		super.onPause();
		EventTracker.onPageEnd(this, "media_photo_page");
	}

	@Override
	public void onResume() {
		super.onResume();
		EventTracker.onPageStart(this, "media_photo_page");
	}

}
