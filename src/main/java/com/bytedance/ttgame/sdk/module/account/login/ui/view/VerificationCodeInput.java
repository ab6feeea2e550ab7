/*
 * A six-box code entry. Typing goes into one PasteEditText from the inflated view_verify_code
 * layout, and a TextWatcher copies each of the first six characters into its own TextView. After
 * every change the registered listener receives onInputChanged. Once the text reaches six
 * characters the listener also receives onComplete with the full text, and the soft keyboard is
 * hidden. Without a listener the boxes still update, but nothing is reported and the keyboard
 * stays up.
 */
package com.bytedance.ttgame.sdk.module.account.login.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.ttgame.module.account.impl.R;

public class VerificationCodeInput extends RelativeLayout {
    private static final int CODE_LENGTH = 6;
    private TextView[] codeViews;
    private PasteEditText editText;
    /**
     * Last text seen by the watcher; it can be longer than six characters, and the full string is
     * what onComplete receives.
     */
    private String content;
    private VerificationCodeListener listener;

    public VerificationCodeInput(Context context) {
        this(context, null);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_verify_code, this);
        codeViews = new TextView[CODE_LENGTH];
        codeViews[0] = (TextView) findViewById(R.id.tv_0);
        codeViews[1] = (TextView) findViewById(R.id.tv_1);
        codeViews[2] = (TextView) findViewById(R.id.tv_2);
        codeViews[3] = (TextView) findViewById(R.id.tv_3);
        codeViews[4] = (TextView) findViewById(R.id.tv_4);
        codeViews[5] = (TextView) findViewById(R.id.tv_5);
        editText = (PasteEditText) findViewById(R.id.edit_text_view);
        addTextWatcher();
    }

    private void addTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Redirect the cursor to the end of the EditText
                editText.setSelection(editText.getText().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                content = editText.getText().toString();

                // Box i shows character i or is blanked, so deleting text clears trailing boxes:
                // with "12345", boxes 0 to 4 show digits and box 5 is empty.
                for (int i = 0; i < CODE_LENGTH; i++) {
                    if (i < content.length()) {
                        char c = content.charAt(i);
                        codeViews[i].setText(String.valueOf(c));
                    } else {
                        codeViews[i].setText("");
                    }
                }

                if (listener != null) {
                    listener.onInputChanged();
                    // Uses >= so a paste longer than six characters still completes; characters
                    // past the sixth are not shown but are passed on in content.
                    if (content.length() >= 6) {
                        listener.onComplete(content);
                        if (getContext() != null && editText != null) {
                            InputMethodManager imm = (InputMethodManager) getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null stops both callbacks and the automatic keyboard
     * hiding.
     */
    public void setOnCompleteListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    public String getInputContent() {
        return editText.getText().toString();
    }

    public interface VerificationCodeListener {
        void onComplete(String content);
        void onInputChanged();
    }

    public EditText getET() {
        return editText;
    }
}
