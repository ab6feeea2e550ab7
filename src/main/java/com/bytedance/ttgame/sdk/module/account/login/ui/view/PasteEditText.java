/*
 * An AppCompatEditText that keeps a collapsed cursor at the end of the text and makes a paste
 * replace the whole content instead of inserting at the cursor.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PasteEditText extends AppCompatEditText {
    public PasteEditText(Context context) {
        super(context);
    }

    public PasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // keep cursor at end
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Clearing before the default paste runs makes the clipboard text the entire content,
            // so pasting a full code into a half-filled field does not mix old and new characters.
            setText("");
        }
        return super.onTextContextMenuItem(id);
    }
}
