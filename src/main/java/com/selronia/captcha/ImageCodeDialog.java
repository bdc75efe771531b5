/*
 * Dialog for an image code. onCreateView builds a centred, full-width window with no title that
 * neither outside taps nor the back key can close, wires the image, submit and cancel views, and
 * shows a bitmap if one is already held. The show guard allows one pending display at a time, and
 * onDismiss resets it and empties the input. Submit reports an event and rejects empty input;
 * cancel reports an event, hides the keyboard and dismisses. Package-private fields let
 * DelayedFocusTask reach codeInput.
 */
package com.selronia.captcha;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.util.ToastUtils;
import com.velvolix.b2b2p.R;
import com.selronia.WYApp;
import com.selronia.common.device.EventReporter;

public final class ImageCodeDialog extends DialogFragment implements View.OnClickListener {
    Dialog dialog;
    View rootView;
    EditText codeInput;
    /**
     * Set by show and cleared only in onDismiss; while it is true, further show calls are ignored.
     */
    private boolean showing;

    private ImageView codeImage;
    private Bitmap codeBitmap;

    private TextView submitView;
    
    private TextView cancelView;

    private ImageCodeListener listener;

    public ImageCodeDialog() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        rootView = inflater.inflate(R.layout.layout_dialog_image_code, container);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParam = window.getAttributes();
            layoutParam.gravity = Gravity.CENTER;
            layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // ADJUST_PAN pans the window to keep the focused field visible. STATE_HIDDEN keeps the
            // keyboard down when the window first appears, leaving it to the delayed focus task.
            layoutParam.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
            window.setAttributes(layoutParam);
        }

        codeImage = (ImageView) rootView.findViewById(R.id.dialog_image_code_iv);
        codeImage.setOnClickListener(this);

        submitView = (TextView) rootView.findViewById(R.id.dialog_image_code_submit_tv);
        submitView.setOnClickListener(this);

        cancelView = (TextView) rootView.findViewById(R.id.dialog_image_code_cancel_tv);
        cancelView.setOnClickListener(this);

        codeInput = (EditText) rootView.findViewById(R.id.dialog_image_code_et);

        // The image is applied only if a bitmap is already held when the view is built.
        if (codeBitmap != null) {
        	codeImage.setImageBitmap(codeBitmap);
        }
        
        // Shows the keyboard shortly after the dialog appears
        dialog.setOnShowListener(new DialogShowListener(this));

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        DisplayMetrics dm = new DisplayMetrics();
        if(this.getActivity() != null)
        	getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        // getDialog() and getWindow() can both return null, so each is checked before the
        // background is set.
        if(this.getDialog() != null) {
            Window window = getDialog().getWindow();
            
            if(window != null) {
                window.setBackgroundDrawableResource(R.drawable.bg_white_rect);
            }
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        InputMethodManager imm = (InputMethodManager) WYApp.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        showing = false;

        // Clearing the text here means a reopened dialog never shows the previous attempt.
        codeInput.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_image_code_submit_tv:
                // The event is reported on every submit tap, before the empty check.
                EventReporter.reportEvent(getActivity(), "dlzc;aqjy;w8");
            
                String sms = codeInput.getText().toString();

                // Empty input shows a toast and returns, leaving the dialog open.
                if (TextUtils.isEmpty(sms)) {
                    ToastUtils.show("请输入图形验证码");

                    return;
                }

                if (listener != null) {
                }
                
                break;
            case R.id.dialog_image_code_cancel_tv:
                EventReporter.reportEvent(getActivity(), "dlzc;aqjy;w9");
                
                if(getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        // The keyboard is hidden before dismiss, while codeInput still has a
                        // window token.
                        imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                    }
                }

                dialog.dismiss();
                
                break;
            default:
                break;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show before dismissal is ignored, so the fragment is not added twice.
        if (!showing) {
            showing = true;

            super.show(manager, tag);
        }
    }
}
