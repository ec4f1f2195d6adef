/*
 * Attaches a keyboard defined in an XML resource to the activity's keyboard view. Key presses edit
 * the given text field directly, inserting or deleting at the cursor. Only onKey does any work;
 * the other callbacks are empty. showKeyboard and hideKeyboard just toggle the view's visibility.
 */
package com.car.merchant.history;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.car.carexcellent.R;

/**
 * 输入 VIN 码用的键盘（数字和除 I、O、Q 外的大写字母），显示在页面的 keyboard_view 里
 */
public class KeyboardUtil {
	private KeyboardView keyboardView;
	private EditText ed;

	public KeyboardUtil(Activity act, Context ctx, EditText edit) {
		this.ed = edit;
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(new Keyboard(ctx, R.xml.keyboard_vin));
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(false);
		// The listener field is initialized before the constructor body runs, so it is already
		// non-null here.
		keyboardView.setOnKeyboardActionListener(listener);
	}

	private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			Editable editable = ed.getText();
			int start = ed.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 删除
				// Deletes the single character before the cursor; at position 0 there is nothing
				// to delete, so it does nothing.
				if (editable != null && start > 0) {
					editable.delete(start - 1, start);
				}
			} else {
				// Any other key code is inserted at the cursor as the character with that code.
				editable.insert(start, Character.toString((char) primaryCode));
			}
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void swipeUp() {
		}
	};

	public void showKeyboard() {
		keyboardView.setVisibility(View.VISIBLE);
	}

	public void hideKeyboard() {
		keyboardView.setVisibility(View.GONE);
	}
}
