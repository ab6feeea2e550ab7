/*
 * Stand-in for the scroll picker widget of strings (outside code: the first commit holds nothing
 * of its package), used by the age gate's year window. A NumberPicker that shows the given
 * strings and tells which one is selected.
 */
package com.bytedance.ttgame.module.compliance.impl.agegate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class StringScrollPicker extends NumberPicker {
    private List<String> data = new ArrayList<>();

    public StringScrollPicker(Context context) {
        super(context);
    }

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, this.data.size() - 1));
        if (!this.data.isEmpty()) {
            setDisplayedValues(this.data.toArray(new String[0]));
        }
    }

    public List<String> getData() {
        return data;
    }

    public int getSelectedPosition() {
        return getValue();
    }

    public void setSelectedPosition(int position) {
        setValue(position);
    }

    /** The selected string, null when there is no data. */
    public String getSelectedItem() {
        int position = getValue();
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Selects the given string; one not in the data leaves the selection as it is. */
    public void setCurrentSelectedItem(String item) {
        int position = data.indexOf(item);
        if (position >= 0) {
            setValue(position);
        }
    }
}
