// Stand-in for Android-PickerView: picks one item in each of up to three linked lists; an item
// shows its getPickerViewText() if it is IPickerViewData, else its toString().
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    private static List at(List lists, int i) {
        return lists != null && i < lists.size() ? (List) lists.get(i) : null;
    }

    @Override
    protected List<String> items(int column) {
        if (column == 1 && options2 == null || column == 2 && options3 == null) return null;
        List list = column == 0 ? options1 : column == 1 ? at(options2, selected[0]) : at(at(options3, selected[0]), selected[1]);
        List<String> texts = new ArrayList<>();
        if (list != null) {
            for (Object item : list) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        return texts;
    }

    @Override
    protected void onConfirm(View v) {
        listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
    }
}
