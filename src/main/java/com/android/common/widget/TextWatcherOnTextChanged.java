/*
 * Implements beforeTextChanged and afterTextChanged as no-ops, so subclasses only need to supply
 * onTextChanged.
 */
package com.android.common.widget;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class TextWatcherOnTextChanged implements TextWatcher {
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// don't operator
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// don't operator
	}
}
