/*
 * Wraps an inflated layout that holds an icon and a single-line EditText, and forwards text, hint,
 * input type and length settings to the inner field. Focus changes on the inner field swap the
 * icon according to focus and password state, then go on to the listener stored by
 * setOnFocusChangeListener. The four state overrides work as a pair. The dispatch methods keep the
 * framework from saving the children into the shared container by id, and onSaveInstanceState and
 * onRestoreInstanceState keep the children's state in a private BaseEditTextSavedState. This lets
 * several instances of the same layout on one screen keep their own text.
 */
package com.velvolix.b2b2p.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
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

import com.velvolix.b2b2p.R;

public class BaseEditText extends LinearLayout {
	private EditText editText;
	ImageView icon;
	/**
	 * The icon entries are [0] the default, [1] focused with a password input type, and [2]
	 * unfocused.
	 */
	int[] icons;
	private static final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	
	public BaseEditText(Context context) {
		super(context);
		initView();
	}

	public BaseEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BaseEditText(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {
		// In edit mode nothing is inflated, so editText and icon stay null and the setters would
		// throw on them.
		if(!isInEditMode()) {
			setBackgroundColor(Color.WHITE);
			LayoutInflater.from(getContext()).inflate(R.layout.layout_base_edit, this);
			icon = (ImageView) findViewById(R.id.layout_edit_icon);
			editText = (EditText) findViewById(R.id.layout_edit_content);
			editText.setSingleLine(true);
			// The internal listener goes on the inner EditText, because setOnFocusChangeListener
			// on this view is overridden to only store the caller's listener.
			editText.setOnFocusChangeListener(internalFocusListener);
		}
	}
	
	public String getText() {
		// The result is trimmed, so "  ab " comes back as "ab".
		return editText.getText().toString().trim();
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> array) {
		// Only this view's own entry is read from the container. The children are restored from
		// the saved-state object instead.
		dispatchThawSelfOnly(array);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast requires the state that onSaveInstanceState built. Below API 13 nothing is
		// restored, matching the null saved there.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			BaseEditTextSavedState ss = (BaseEditTextSavedState) state;
			super.onRestoreInstanceState(ss.getSuperState());
			int count = getChildCount();
			for (int i = 0; i < count; i++) {
				getChildAt(i).restoreHierarchyState(ss.childStates);
			}
		}
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		dispatchFreezeSelfOnly(container);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Parcelable superState = super.onSaveInstanceState();
			BaseEditTextSavedState ss = new BaseEditTextSavedState(superState);
			// A fresh array on each save, filled with entries keyed by the children's ids, stays
			// private to this instance, so equal ids in other instances cannot overwrite it.
			ss.childStates = new SparseArray();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).saveHierarchyState(ss.childStates);
			}
			return ss;
		}
		return null;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the inner field changes. The container's own enabled flag is left as it was,
		// because super is not called.
		editText.setEnabled(enabled);
	}

	public void setHint(int id) {
		editText.setHint(id);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setIcons(int[] icons) {
		this.icons = icons;
		if (icons == null) {
			// A non-null array needs at least one entry. Entry [0] is shown at once, whatever the
			// focus.
			this.icon.setImageResource(0);
		} else {
			this.icon.setImageResource(icons[0]);
		}
	}
	
	public void setInputType(int inputType) {
		// This compares for equality, so only the bare password variation (0x80) takes this
		// branch. TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (0x81) goes to the else branch,
		// and its masking is left as it was.
		if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
			editText.setInputType(inputType);
			editText.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		} else {
			if (inputType == InputType.TYPE_CLASS_TEXT) {
				// Clearing the transformation only for exactly TYPE_CLASS_TEXT shows text that an
				// earlier password type had masked.
				editText.setTransformationMethod(null);
			}
			editText.setInputType(inputType);
		}
	}

	public void setMaxLength(int length) {
		// This replaces every filter already on the field with the single length limit.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				length) });
	}

	@Override
	public void setOnFocusChangeListener(
			android.view.View.OnFocusChangeListener l) {
		focusListener = l;
	}

	public void setOnTextChangedListener(TextWatcher listener) {
		// Watchers are added, so repeated calls pile up and all of them are called.
		editText.addTextChangedListener(listener);
	}
	
	public void setSelection(int start) {
		editText.setSelection(start);
	}

	public void setSingleLine(boolean isSingle) {
		editText.setSingleLine(isSingle);
	}

	public void setText(int resid) {
		editText.setText(resid);
	}

	public void setText(String text) {
		editText.setText(text);
	}

	OnFocusChangeListener focusListener;

	private OnFocusChangeListener internalFocusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// On focus, a password field shows [1] when there are at least 2 entries, else [0]; no
			// icons leave the image as it is, as in the unfocused branch.
			if (hasFocus) {
				// The password test is bitwise, so 0x81 & 0x80 equals 0x80 and counts as a
				// password. When unfocused, [2] is used only if there are at least 3 entries, else
				// [0].
				if (icons != null && icons.length > 1 && (InputType.TYPE_TEXT_VARIATION_PASSWORD & editText.getInputType()) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
					icon.setImageResource(icons[1]);
				} else if (icons != null && icons.length > 0) {
					icon.setImageResource(icons[0]);
				}
			} else {
				if (icons != null && icons.length > 2) {
					icon.setImageResource(icons[2]);
				} else {
					if (icons != null && icons.length > 0) {
						icon.setImageResource(icons[0]);
					}
				}
			}
			// The caller's listener runs after the icon update and receives the inner EditText as
			// v.
			if (focusListener != null) {
				focusListener.onFocusChange(v, hasFocus);
			}
		}
	};
}
