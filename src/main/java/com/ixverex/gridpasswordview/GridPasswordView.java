/*
 * Six-cell password display fed only through setPassword: each cell shows one character or a dot,
 * and a listener hears every change and each complete entry. All public setters go through
 * setPassword or setPasswordVisibility. Those two store the state and then redraw every cell with
 * refresh.
 */
package com.ixverex.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6格密码框，输入只来自NumKeyPad(setPassword)，不弹出软键盘
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    private static final int LENGTH = 6;
    private TextView[] cells = new TextView[LENGTH];
    private String password = "";
    private boolean visible;
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Line width is the density truncated, with a minimum of 1 px: density 2.75 gives 2 px and
        // 0.75 gives 1 px.
        int line = Math.max(1, (int) getResources().getDisplayMetrics().density);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(line, Color.parseColor("#CCCCCC"));
        setBackground(border);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#333333"));
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable box = new GradientDrawable();
            box.setStroke(line, Color.parseColor("#CCCCCC"));
            cell.setBackground(box);
            // Zero width with weight 1 splits the row evenly among the six cells.
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            cells[i] = cell;
        }
    }

    @Override
    public void setPassword(String text) {
        // null becomes empty and longer input keeps its first six characters, e.g. "12345678"
        // becomes "123456".
        password = text == null ? "" : text.length() > LENGTH ? text.substring(0, LENGTH) : text;
        refresh();
        // onTextChanged fires on every call, even when the value is unchanged; onInputFinish fires
        // whenever the stored value has six characters, including after truncation.
        if (listener != null) {
            listener.onTextChanged(password);
            if (password.length() == LENGTH) {
                listener.onInputFinish(password);
            }
        }
    }

    @Override
    public void clearPassword() {
        // Clearing goes through setPassword, so the listener also gets onTextChanged with an empty
        // string.
        setPassword("");
    }

    @Override
    public String getPassWord() {
        return password;
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!visible);
    }

    @Override
    public void setPasswordVisibility(boolean show) {
        visible = show;
        refresh();
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        // Only TEXTVISIBLE shows characters; any other type hides them.
        setPasswordVisibility(passwordType == PasswordType.TEXTVISIBLE);
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < LENGTH; i++) {
            // Cells past the password length stay blank; filled cells show the character when
            // visible and a dot otherwise.
            cells[i].setText(i >= password.length() ? "" : visible ? String.valueOf(password.charAt(i)) : "●");
        }
    }

    public interface OnPasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }
}
