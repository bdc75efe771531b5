/*
 * A check box made from an inflated layout with an image and a title. A click anywhere on the view
 * toggles the state, changes the image, and then calls the listener set by setListener. It starts
 * checked.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvolix.b2b2p.R;

public class CustomCheckBox extends LinearLayout implements View.OnClickListener {
    private OnClickListener listener;
    private TextView titleText;
    private ImageView checkImage;
    private boolean checked;

    public CustomCheckBox(Context context) {
        super(context);
        initView();
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The layout is inflated with no root, so the root's layout params from the XML are
        // dropped, and addView applies default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_checkbox, null);
        checkImage = (ImageView)view.findViewById(R.id.checkbox_image_view);
        titleText = (TextView)view.findViewById(R.id.checkbox_text);
        addView(view);
        setOnClickListener(this);
        // This must follow the findViewById calls, because setChecked uses checkImage.
        setChecked(true);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so isChecked inside the listener already shows
        // the new value.
        if (isChecked())
            setChecked(false);
        else
            setChecked(true);
        if(listener != null)
            listener.onClick(v);
    }

    /**
     * Calls from code change the image but never call the listener.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if(checked)
            checkImage.setImageResource(R.drawable.xyj_k_tongyi);
        else
            checkImage.setImageResource(R.drawable.xyj_k_butongyi);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
