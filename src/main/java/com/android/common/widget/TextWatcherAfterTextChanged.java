package com.android.common.widget;

import android.text.TextWatcher;

/**
 * Subclasses only implement afterTextChanged; the other two callbacks do nothing.
 */
public abstract class TextWatcherAfterTextChanged implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// don't operator
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// don't operator
	}
}
