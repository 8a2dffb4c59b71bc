/*
 * Groups the digits in one EditText into blocks of four separated by spaces and keeps the cursor
 * after the edit. beforeTextChanged clears the shared buffer and counts the old spaces.
 * onTextChanged copies the new text into that buffer and decides whether to format.
 * afterTextChanged rebuilds the text from the buffer.
 */
package com.calvivan.wft.common;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号监听器
 * 
 */
final class CardNumberWatcher implements TextWatcher {

	boolean formating;

	int previousLengthOfCardNumber;
	int currentLengthOfCardNumber;

	int cursorPosition;
	int spaceCount;
	private StringBuffer sb;
	private char[] oldChars;
	private final EditText mEdittext;

	CardNumberWatcher(EditText editText) {
		this.mEdittext = editText;
		previousLengthOfCardNumber = 0;
		currentLengthOfCardNumber = 0;

		formating = false;
		cursorPosition = 0;
		sb = new StringBuffer();
		spaceCount = 0;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// formating is true only when the length changed and exceeds 3 characters. If this watcher
		// is attached to mEdittext, the setText below fires it again, and that nested
		// onTextChanged flips formating back to false, so the nested afterTextChanged does
		// nothing.
		if (formating) {

			int afterChanged = 0;
			cursorPosition = mEdittext.getSelectionEnd();

			for (int i = 0; i < sb.length();) {
				if (sb.charAt(i) == ' ') {
					sb.deleteCharAt(i);
				} else {
					i++;
				}
			}

			for (int i = 0; i < sb.length(); i++) {
				// Spaces go at buffer indices 4, 9, 14 and 19, counted after earlier inserts, so
				// "12345678" becomes "1234 5678".
				if (i == 4 || i == 9 || i == 14 || i == 19) {
					sb.insert(i, ' ');
					afterChanged++;
				}
			}

			// Typing a fifth digit at the end of "1234" gives spaceCount 0 and afterChanged 1, so
			// the cursor moves from 5 to 6.
			if (afterChanged > spaceCount) {
				cursorPosition += (afterChanged - spaceCount);
			}
			oldChars = new char[sb.length()];
			sb.getChars(0, sb.length(), oldChars, 0);
			String newStr = sb.toString();
			if (cursorPosition > newStr.length()) {
				cursorPosition = newStr.length();
			} else if (cursorPosition < 0) {
				cursorPosition = 0;
			}

			mEdittext.setText(newStr);
			Editable etable = mEdittext.getText();
			Selection.setSelection(etable, cursorPosition);
			formating = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		previousLengthOfCardNumber = s.length();
		if (sb.length() > 0) {
			sb.delete(0, sb.length());
		}
		spaceCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {

		currentLengthOfCardNumber = cs.length();
		sb.append(cs.toString());

		if (currentLengthOfCardNumber != previousLengthOfCardNumber
				&& currentLengthOfCardNumber > 3) {
			if (!formating) {
				formating = true;
			} else {
				formating = false;
			}
		} else {
			formating = false;
		}
	}
}
