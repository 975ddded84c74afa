// Stand-in for the ElegantNumberButton library view, which no registry here serves: a minus
// button, the number and a plus button that steps it (never below 0), with the members that
// ProductAdapter and ProductAdapter2 call.
package com.cepheuen.elegantnumberbutton.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ElegantNumberButton extends LinearLayout {

    public interface OnClickListener {
        void onClick(View view);
    }

    public interface OnValueChangeListener {
        void onValueChange(ElegantNumberButton view, int oldValue, int newValue);
    }

    private final TextView number;
    private OnClickListener clickListener;
    private OnValueChangeListener valueChangeListener;

    /**
     * The attributes go only to LinearLayout, so the number always starts at 0 with no upper
     * bound. The library view reads a starting number and a range from its layout attributes.
     */
    public ElegantNumberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button minus = new Button(context);
        minus.setText("-");
        minus.setOnClickListener(v -> step(-1));
        number = new TextView(context);
        number.setText("0");
        Button plus = new Button(context);
        plus.setText("+");
        plus.setOnClickListener(v -> step(1));
        addView(minus);
        addView(number);
        addView(plus);
    }

    private void step(int by) {
        int oldValue = Integer.parseInt(getNumber());
        int newValue = Math.max(0, oldValue + by);
        setNumber(String.valueOf(newValue));
        if (clickListener != null) {
            clickListener.onClick(this);
        }
        if (valueChangeListener != null && newValue != oldValue) {
            valueChangeListener.onValueChange(this, oldValue, newValue);
        }
    }

    public String getNumber() {
        return number.getText().toString();
    }

    public void setNumber(String number) {
        this.number.setText(number);
    }

    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        valueChangeListener = listener;
    }
}
