// Stand-in for ChipNavigationBar (com.ismaeldivita.chipnavigation): a LinearLayout whose child
// views are the items, each known by its view id (no menu resource). A click on a child selects
// it; the selected child is marked with setSelected(true).
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ChipNavigationBar extends LinearLayout {

    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context) {
        super(context);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelected(v.getId(), true);
            }
        });
    }

    /** Marks the item (and unmarks the others when selecting); a selection tells the listener. */
    public void setItemSelected(int id, boolean isSelected) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == id) {
                child.setSelected(isSelected);
            } else if (isSelected) {
                child.setSelected(false);
            }
        }
        if (isSelected && listener != null) {
            listener.onItemSelected(id);
        }
    }

    public int getSelectedItemId() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                return getChildAt(i).getId();
            }
        }
        return -1;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }
}
