/*
 * Wraps an inflated layout that holds a single-line EditText and a clear button, which empties the
 * field when clicked. Settings for text, hint, length and single-line mode are forwarded to the
 * inner field. Focus changes of the inner field go to the listener stored by
 * setOnFocusChangeListener. Child state is saved in a private ClearEditTextSavedState instead of
 * the shared container, as the four state overrides arrange, so instances that share one layout
 * keep separate text.
 */
package com.velvolix.b2b2p.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvolix.b2b2p.R;

public class ClearEditText extends LinearLayout {
	
	private ImageView clearButton;
	EditText editText;
	
	public ClearEditText(Context context) {
		super(context);
		initView();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	private void initView() {
		// In edit mode nothing is inflated, so clearButton and editText stay null.
		if(!isInEditMode()) {
			setBackgroundColor(Color.WHITE);
			LayoutInflater.from(getContext()).inflate(R.layout.layout_clear_edit, this);
			clearButton = (ImageView) findViewById(R.id.layout_input_clear);
			clearButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This calls the outer setText(String), which empties the inner field, and
					// getText then returns "".
					setText("");
				}
			});
			editText = (EditText) findViewById(R.id.layout_input_content);
			editText.setSingleLine(true);
			// The listener goes on the inner field, because this view's setOnFocusChangeListener
			// only stores the caller's listener.
			editText.setOnFocusChangeListener(internalFocusListener);
		}
	}
	
	public String getText() {
		// The result is trimmed, so "  ab " comes back as "ab".
		return editText.getText().toString().trim();
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> array) {
		// Only this view's own entry is restored here. The children come from the saved-state
		// object.
		dispatchThawSelfOnly(array);
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			// The cast requires the state that onSaveInstanceState built. Below API 13 nothing is
			// restored, matching the null saved there.
			ClearEditTextSavedState ss = (ClearEditTextSavedState) state;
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
			ClearEditTextSavedState ss = new ClearEditTextSavedState(superState);
			// A fresh array, private to this instance, keeps equal child ids in other instances
			// from overwriting each other.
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
		editText.setEnabled(enabled);
		// While disabled, the clear button is GONE, so it takes no space and cannot empty the
		// field.
		clearButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setHint(int id) {
		editText.setHint(id);
	}

	public void setHint(String hint) {
		editText.setHint(hint);
	}

	public void setMaxLength(int length) {
		// This replaces any filters already on the field with the single length limit.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				length) });
	}

	@Override
	public void setOnFocusChangeListener(
			android.view.View.OnFocusChangeListener l) {
		focusListener = l;
	}

	public void setOnTextChangedListener(TextWatcher listener) {
		// Watchers are added, so repeated calls pile up.
		editText.addTextChangedListener(listener);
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
			if (focusListener != null) {
				// v is the inner EditText, not this container.
				focusListener.onFocusChange(v, hasFocus);
			}
		}
	};
}
