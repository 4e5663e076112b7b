// Stand-in for Android-PickerView: builds an options picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final OptionsPickerView view;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        view = new OptionsPickerView(context, listener);
    }

    public OptionsPickerBuilder setTitleText(String text) {
        view.setTitleText(text);
        return this;
    }

    public OptionsPickerBuilder setDividerColor(int color) {
        view.dividerColor = color;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int color) {
        view.textColor = color;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int size) {
        view.textSize = size;
        return this;
    }

    /**
     * Returns the view made in the constructor each time; Android-PickerView makes a new one per
     * call.
     */
    public <T> OptionsPickerView<T> build() {
        return view;
    }
}
