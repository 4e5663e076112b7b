// Stand-in for Android-PickerView: picks a date in year, month and day columns (1900 to 2100).
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private final OnTimeSelectListener listener;

    public TimePickerView(Context context, OnTimeSelectListener listener) {
        super(context);
        this.listener = listener;
        setDate(Calendar.getInstance());
    }

    public void setDate(Calendar date) {
        selected[0] = date.get(Calendar.YEAR) - START_YEAR;
        selected[1] = date.get(Calendar.MONTH);
        selected[2] = date.get(Calendar.DAY_OF_MONTH) - 1;
    }

    @Override
    protected List<String> items(int column) {
        List<String> texts = new ArrayList<>();
        if (column == 0) {
            for (int y = START_YEAR; y <= END_YEAR; y++) texts.add(y + "年");
        } else if (column == 1) {
            for (int m = 1; m <= 12; m++) texts.add(m + "月");
        } else {
            int days = new GregorianCalendar(START_YEAR + selected[0], selected[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= days; d++) texts.add(d + "日");
        }
        return texts;
    }

    @Override
    protected void onConfirm(View v) {
        listener.onTimeSelect(new GregorianCalendar(START_YEAR + selected[0], selected[1], selected[2] + 1).getTime(), v);
    }
}
