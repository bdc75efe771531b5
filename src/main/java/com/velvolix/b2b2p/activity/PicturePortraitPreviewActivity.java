/*
 * Shows a captured photo full-screen, rotated by the EXIF rotation read from the file named in the
 * "image path" extra. Confirming sets RESULT_OK, while retake and cancel both set RESULT_CANCELED;
 * every button finishes the activity, and none returns a data intent.
 */
package com.velvolix.b2b2p.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvolix.b2b2p.R;
import com.velvolix.b2b2p.ui.LoadImage;
import com.velvolix.b2b2p.utils.CameraUtils;

public class PicturePortraitPreviewActivity extends BaseActivity implements
		View.OnClickListener {

	
	@Override
	protected void setupContent() {
		
	}

	@Override
	public void onClick(View view) {
		// Retake and cancel give the caller the same result, so the caller cannot tell them apart.
		switch (view.getId()) {
		case R.id.button_takephoto_success:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		case R.id.button_takephoto_retake:
			setResult(Activity.RESULT_CANCELED);
			finish();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_portrait_preview);
		LoadImage loadImage = (LoadImage) findViewById(R.id.iv_pic_show);
		loadImage.setScaleType(ImageView.ScaleType.FIT_XY);
		loadImage.loadRotatedImage(getImagePath(), 800,
				CameraUtils.getExifRotation(getImagePath()));
		((TextView) findViewById(R.id.button_takephoto_success))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.button_takephoto_retake))
				.setOnClickListener(this);
		((TextView) findViewById(R.id.button_cancle)).setOnClickListener(this);

	}

	private String getImagePath() {
		// The launching intent must carry extras, since getExtras() returns null when there are
		// none.
		return getIntent().getExtras().getString("image path");
	}
}
