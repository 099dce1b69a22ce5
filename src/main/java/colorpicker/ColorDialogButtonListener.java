/*
 * Handles the color dialog's buttons: OK hands the picker's current color to the callback, Cancel
 * dismisses, and any other button is ignored.
 */
package colorpicker;

import android.content.DialogInterface;

class ColorDialogButtonListener implements DialogInterface.OnClickListener {
    final ColorPickerDialog dialog;

    ColorDialogButtonListener(ColorPickerDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        switch (which)
        {
            default:
                return;
            // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; the positive case
            // breaks out to report the color.
            case -2:
                dialogInterface.dismiss();
                return;
            case -1:
                break;
        }
        int i = this.dialog.colorPickerView.getColor();
        this.dialog.callback.onColorSelected(i);
    }
}
