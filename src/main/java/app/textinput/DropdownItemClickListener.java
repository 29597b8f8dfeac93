package app.textinput;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click on a row of the dropdown popup: puts the chosen item's text in the field, passes the click
 * on to the field's own item-click listener and closes the popup.
 */
public class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final DropdownEditText editText;

    public DropdownItemClickListener(DropdownEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = position < 0 ? editText.popupWindow.getSelectedItem() : editText.getAdapter().getItem(position);
        DropdownEditText.setTextFromItem(editText, item);
        AdapterView.OnItemClickListener userListener = editText.getOnItemClickListener();
        if (userListener != null) {
            userListener.onItemClick(parent, view, position, id);
        }
        editText.popupWindow.dismiss();
    }
}
