/*
 * LinearLayout that inflates a single-line EditText with a clear icon beside it and forwards a
 * text API to the field. ClearVisibilityWatcher shows the icon only while the field has text, and
 * ClearClickListener empties the field when the icon is clicked. Child view state is kept in this
 * view's own saved state, built with PasswordEditTextSavedState, rather than the shared container.
 */
package com.hj.uikit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class WithClearEditText extends LinearLayout
{
    /**
     * Both views stay null when initView skips inflation in edit mode; of the methods here, only
     * setClearBackground checks for that.
     */
    ImageView iv_clear;
    EditText et_content;
    
    public WithClearEditText(Context context)
    {
        super(context);
        initView();
    }
    
    public WithClearEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }
    
    public WithClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }
    
    public WithClearEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView()
    {
        // In the layout editor nothing is inflated.
        if (!isInEditMode())
        {
            this.setBackgroundColor(Color.WHITE);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.hjview_layout_withclear_edit, this);
            iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
            et_content = (EditText) view.findViewById(R.id.et_content);
            et_content.setSingleLine(true);
            // Initial visibility uses trimmed text, while the watcher uses the raw text: a field
            // holding only spaces starts with the icon hidden but shows it after the next edit.
            iv_clear.setVisibility(TextUtils.isEmpty(et_content.getText().toString().trim()) ? View.GONE : View.VISIBLE);
            // The watcher is added after the initial check, so later edits keep the icon in step.
            et_content.addTextChangedListener(new ClearVisibilityWatcher(this));
            iv_clear.setOnClickListener(new ClearClickListener(this));
        }
    }
    
    /**
     * Replaces every filter on the field with this single length cap.
     */
    public void setMaxLength(int maxLength)
    {
        et_content.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxLength)
        });
    }
    
    public void setHint(String hint)
    {
        et_content.setHint(hint);
    }
    
    public void setHint(@StringRes int resId)
    {
        et_content.setHint(resId);
    }
    
    public void setHintTextColor(int color)
    {
        et_content.setHintTextColor(color);
    }
    
    public void setHintTextColor(ColorStateList colors)
    {
        et_content.setHintTextColor(colors);
    }
    
    public void setTextColor(int color)
    {
        et_content.setTextColor(color);
    }
    
    public void setTextColor(ColorStateList colors)
    {
        et_content.setTextColor(colors);
    }
    
    public void setSingleLine(boolean singleLine)
    {
        et_content.setSingleLine(singleLine);
    }
    
    /**
     * Trims leading and trailing whitespace: "  ab " returns "ab".
     */
    public String getText()
    {
        return et_content.getText().toString().trim();
    }
    
    public void setText(@StringRes int resId) 
    {
        et_content.setText(resId);
    }
    
    public void setText(String text)
    {
        et_content.setText(text);
    }
    
    /**
     * Disabling hides the clear icon. Enabling shows it again when the field has text.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        et_content.setEnabled(enabled);
        // length counts whitespace, so a field of spaces shows the icon when enabled.
        iv_clear.setVisibility(enabled && et_content.length() > 0 ? View.VISIBLE : View.GONE);
    }
    
    /**
     * Adds rather than replaces, so repeated calls stack watchers alongside the visibility
     * watcher.
     */
    public void setOnTextChangedListener(TextWatcher watcher)
    {
        et_content.addTextChangedListener(watcher);
    }
    
    /**
     * Registers on the inner EditText, so the callback receives that field, not this layout.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l)
    {
        et_content.setOnFocusChangeListener(l);
    }
    
    public void setClearBackground(@DrawableRes int resId)
    {
        if (iv_clear != null)
        {
            iv_clear.setImageResource(resId);
        }
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        // Reuses PasswordEditTextSavedState as the container; onRestoreInstanceState casts back to
        // the same class, so both must change together. Below HONEYCOMB_MR2 null is returned.
        PasswordEditTextSavedState ss = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Parcelable superState = super.onSaveInstanceState();
            ss = new PasswordEditTextSavedState(superState);
            ss.childrenStates = new SparseArray<Parcelable>();
            // Children save into this private array because dispatchSaveInstanceState skips them,
            // so child ids repeated across instances cannot overwrite each other.
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).saveHierarchyState(ss.childrenStates);
            }
        }
        return ss;
    }
    
    @Override
    public void onRestoreInstanceState(Parcelable state)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            // Below HONEYCOMB_MR2 nothing is restored, the superclass state included.
            PasswordEditTextSavedState ss = (PasswordEditTextSavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            for (int i = 0; i < getChildCount(); i++)
            {
                getChildAt(i).restoreHierarchyState(ss.childrenStates);
            }
        }
    }
    
    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container)
    {
        // Only this view's own state goes into the shared container.
        dispatchFreezeSelfOnly(container);
    }
    
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        dispatchThawSelfOnly(container);
    }
}
