// Stand-in for the option picker library (not served): a list to pick one entry from.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Dialog dialog;
    private final ListView listView;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        listView = new ListView(context);
        dialog.setContentView(listView);
        // A tap on a row picks it and closes the dialog at once, where the library's picker waits
        // for its confirm button.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onOptionsSelect(position, 0, 0);
                }
            }
        });
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** The entries to pick from, copied: the caller may refill its list afterwards. */
    public void setPicker(ArrayList<T> items) {
        listView.setAdapter(new ArrayAdapter<T>(listView.getContext(), android.R.layout.simple_list_item_1,
                new ArrayList<T>(items)));
    }

    public void setSelectOptions(int option) {
        listView.setSelection(option);
    }

    public void show() {
        dialog.show();
    }
}
