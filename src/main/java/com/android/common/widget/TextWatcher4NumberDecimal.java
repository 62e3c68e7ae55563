/*
 * Limits the number of digits after the decimal point in an EditText: when input goes past the
 * limit, it cuts the text back and moves the cursor to its end. onTextChanged also replaces a
 * leading zero that is followed by anything but a point with "0". afterTextChanged repeats the
 * trimming and, only when nothing was cut, passes the text on to afterTextChangedValid for
 * subclasses.
 */
package com.android.common.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

public class TextWatcher4NumberDecimal implements TextWatcher {
	private final EditText editText;
	private final int decimalDigits;
	
	/**
	 * 构造方法
	 * @param editText 需要监听EditText
	 * @param decimalDigits 最多保留小数位数
	 */
	public TextWatcher4NumberDecimal(@NonNull EditText editText, int decimalDigits) {
		this.editText = editText;
		this.decimalDigits = decimalDigits;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 不用处理
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 无需处理小数位数
		if (decimalDigits <= 0) {
			return;
		}
		String js = s != null ? s.toString() : "";
		// 以0开头时第二个字符必须是小数点
		if (js.startsWith("0") && js.length() >= 2 && !".".equals(js.subSequence(1, 2))) {
			editText.setText("0");
			editText.setSelection(1);
		} else if (js.contains(".")) {
			int inv = js.indexOf(".");
			// Example: "3.14159" with 2 decimals gives v = 1 + 2 + 1 = 4, so the text becomes
			// "3.14".
			int v = inv + decimalDigits + 1;
			if (v < js.length()) {
				CharSequence nt = js.substring(0, v);
				editText.setText(nt);
				editText.setSelection(nt.length());
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String js = s.toString();
		if (js.contains(".")) {
			int inv = js.indexOf(".");
			int v = inv + decimalDigits + 1;
			if (v < js.length()) {
				CharSequence nt = js.substring(0, v);
				editText.setText(nt);
				editText.setSelection(nt.length());
				return;
			}
		}
		afterTextChangedValid(s);
	}
	
	public void afterTextChangedValid(Editable s) {
		// in child class override this method.
	}
}
