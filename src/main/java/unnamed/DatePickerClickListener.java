/*
 * Click listener that sends a view click to one of three actions on a date picker, chosen by the
 * index given at construction: 0 calls the picker's static g helper, 1 the positive button
 * handler, and any other value the negative one.
 */
package unnamed;

import android.view.View;

import com.google.android.material.datepicker.MaterialDatePicker;

public final class DatePickerClickListener implements View.OnClickListener {

    public final int clickAction;
    public final MaterialDatePicker picker;

    public DatePickerClickListener(final MaterialDatePicker provider, final int index) {

        clickAction = index;
        picker= provider;

    }

    @Override
    public final void onClick(final View view) {

        switch (clickAction) {

            case 0: MaterialDatePicker.g(picker, view); break;

            case 1: picker.onPositiveButtonClick(view); break;

            default: picker.onNegativeButtonClick(view);

        }

    }

}
