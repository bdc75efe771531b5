/*
 * Toggles password masking when the eye icon is clicked. The icon's selected state records the
 * mode: the click negates it, selected shows plain text and unselected restores the mask.
 */
package com.hj.uikit;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

final class PasswordToggleClickListener implements View.OnClickListener
{
    final PasswordEditText passwordEditText;
    
    PasswordToggleClickListener(PasswordEditText passwordEditText)
    {
        this.passwordEditText = passwordEditText;
    }

    @Override
    public final void onClick(View v)
    {
        boolean toggleSelected = !passwordEditText.icon.isSelected();
        if (toggleSelected)
        {
            passwordEditText.edit.setTransformationMethod(null);
        }
        else
        {
            passwordEditText.edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor after the last character once the transformation changes, e.g. at 6 for
        // a six-character password.
        passwordEditText.edit.setSelection(passwordEditText.edit.getText().toString().length());
        // The selected state is updated last, so the next click reads the mode just applied.
        passwordEditText.icon.setSelected(toggleSelected);
    }
}
