/*
 * LinearLayout that inflates a masked EditText and an eye icon, and forwards a small text API to
 * the EditText. Clicking the icon toggles masking through PasswordToggleClickListener, with the
 * icon's selected state meaning revealed. Focus changes of the inner field reach a caller's
 * listener through PasswordFocusListener and the focusChangeListener field. Child view state is
 * saved into this view's own PasswordEditTextSavedState rather than the shared container.
 */
package com.hj.uikit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PasswordEditText extends LinearLayout
{
    /**
     * The inner field and the eye icon both stay null when init skips inflation in edit mode; of
     * the methods here, only setEyeBackground checks for that.
     */
    EditText edit;
    ImageView icon;
    /**
     * Caller's focus listener; PasswordFocusListener reads it on every focus change of the inner
     * field, and null means nobody is told.
     */
    View.OnFocusChangeListener focusChangeListener;
    
    /**
     * Field initializers run after the superclass constructor and before init(), so this relay
     * exists when init registers it.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new PasswordFocusListener(this);
    
    public PasswordEditText(Context context)
    {
        super(context);
        init();
    }
    
    public PasswordEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PasswordEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Replaces every filter already on the field with this single length cap.
     */
    public void setMaxLength(int maxLength)
    {
        edit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(maxLength)
        });
    }
    
    public void setHint(String hint)
    {
        edit.setHint(hint);
    }
    
    public void setHint(@StringRes int resId)
    {
        edit.setHint(resId);
    }
    
    public void setSingleLine(boolean singleLine)
    {
        edit.setSingleLine(singleLine);
    }
    
    /**
     * Leading and trailing whitespace is dropped: " ab " returns "ab".
     */
    public String getText()
    {
        return edit.getText().toString().trim();
    }
    
    public void setText(@StringRes int resId) 
    {
        edit.setText(resId);
    }
    
    public void setText(String text)
    {
        edit.setText(text);
    }
    
    /**
     * Disabling also hides the eye icon, so masking cannot be toggled; enabling shows it again.
     */
    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        edit.setEnabled(enabled);
        icon.setVisibility(enabled?View.VISIBLE:View.GONE);
    }
    
    /**
     * Adds the watcher; earlier ones stay registered, so repeated calls stack.
     */
    public void setOnTextChangedListener(TextWatcher watcher)
    {
        edit.addTextChangedListener(watcher);
    }
    
    /**
     * Nothing is registered on this layout: the listener is stored and called only for focus
     * changes of the inner EditText, which is the view it receives.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener focusChangeListener)
    {
        this.focusChangeListener = focusChangeListener;
    }
    
    /**
     * The password variation, with or without TYPE_CLASS_TEXT, re-applies masking in the text
     * class. TYPE_CLASS_TEXT removes it. Any other value changes the input type and keeps the
     * current transformation.
     */
    public void setInputType(int inputType)
    {
        // Masking with the variation bits catches the password variation even when other flags are
        // set, and TYPE_CLASS_TEXT is ORed in so the class is text.
        if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD)
        {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else 
        {
            // Only exactly TYPE_CLASS_TEXT unmasks; the same class with any flag added keeps the
            // current transformation.
            if (inputType == InputType.TYPE_CLASS_TEXT)
            {
                edit.setTransformationMethod(null);
            }
            edit.setInputType(inputType);
        }
    }
    
    private void init()
    {
        if (!isInEditMode())
        {
            this.setBackgroundColor(Color.WHITE);
            // Inflating with this view as root attaches the children here, so findViewById finds
            // them.
            LayoutInflater.from(getContext()).inflate(R.layout.hjview_layout_password_edit, this);
            icon = (ImageView) findViewById(R.id.layout_input_eye);
            icon.setOnClickListener(new PasswordToggleClickListener(this));
            
            edit = (EditText) findViewById(R.id.layout_input_content);
            edit.setSingleLine(true);
            // The field starts masked; the toggle treats an unselected icon as masked.
            edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            edit.setOnFocusChangeListener(onFocusChangeListener);
        }
    }
    
    @Override
    public Parcelable onSaveInstanceState()
    {
        // Below HONEYCOMB_MR2 no state is built and null is returned.
        PasswordEditTextSavedState ss = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            Parcelable superState = super.onSaveInstanceState();
            ss = new PasswordEditTextSavedState(superState);
            ss.childrenStates = new SparseArray<Parcelable>();
            // Each child saves into this private array keyed by its id; because
            // dispatchSaveInstanceState skips the children, ids repeated by several instances of
            // this layout cannot overwrite each other.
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
            // The cast expects the state built by onSaveInstanceState above; below HONEYCOMB_MR2
            // neither the superclass nor the children are restored.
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
        // Saves only this view; onSaveInstanceState stores the children.
        dispatchFreezeSelfOnly(container);
    }
    
    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container)
    {
        // Restores only this view; onRestoreInstanceState brings the children back.
        dispatchThawSelfOnly(container);
    }

    public void setEyeBackground(@DrawableRes int resId)
    {
        if (icon != null)
        {
            icon.setImageResource(resId);
        }
    }
}
