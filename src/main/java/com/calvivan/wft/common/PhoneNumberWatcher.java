/*
 * Groups the digits in one EditText as 3-4-4 blocks separated by spaces and keeps the cursor after
 * the edit. beforeTextChanged clears the shared buffer and counts the old spaces. onTextChanged
 * copies the new text into that buffer and decides whether to format. afterTextChanged rebuilds
 * the text from the buffer.
 */
package com.calvivan.wft.common;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 电话号码监听器
 * 
 */
final class PhoneNumberWatcher implements TextWatcher {

	boolean formating;

	int previousLengthOfPhoneNumber;
	int currentLengthOfPhoneNumber;

	int cursorPosition;
	int spaceCount;
	private StringBuffer sb;
	private char[] oldChars;
	private final EditText mEdittext;

	PhoneNumberWatcher(EditText editText) {
		this.mEdittext = editText;
		previousLengthOfPhoneNumber = 0;
		currentLengthOfPhoneNumber = 0;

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
				// Spaces go at indices 3, 8 and 13, counted after earlier inserts, so
				// "13812345678" becomes "138 1234 5678".
				if (i == 3 || i == 8 || i == 13) {
					sb.insert(i, ' ');
					afterChanged++;
				}
			}

			// Typing a fourth digit at the end of "123" gives spaceCount 0 and afterChanged 1, so
			// the cursor moves from 4 to 5.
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

		previousLengthOfPhoneNumber = s.length();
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

		currentLengthOfPhoneNumber = cs.length();
		sb.append(cs.toString());

		if (currentLengthOfPhoneNumber != previousLengthOfPhoneNumber
				&& currentLengthOfPhoneNumber > 3) {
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
