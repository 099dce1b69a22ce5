package colorpicker;

import android.content.DialogInterface;

/**
 * Handles both dialog buttons. -2 (negative) dismisses, and -1 (positive) reports the picker's
 * current color to the callback.
 */
class ColorDialogButtonListener implements DialogInterface.OnClickListener {
    final ColorPickerDialog dialog;

    ColorDialogButtonListener(ColorPickerDialog paramColorPickerDialog) {
        this.dialog = paramColorPickerDialog;
    }
    
    @Override
    public void onClick(DialogInterface paramDialogInterface, int which)
    {
        switch (which)
        {
            default:
                return;
            case -2:
                paramDialogInterface.dismiss();
                return;
            case -1:
                break;
        }
        int i = this.dialog.colorPickerView.getColor();
        this.dialog.callback.onColorSelected(i);
    }
}
