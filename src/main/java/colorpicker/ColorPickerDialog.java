/*
 * Alert dialog holding a ColorPickerView set to an initial color. OK and Cancel are wired to
 * ColorDialogButtonListener, which passes the picked color to the given callback.
 */
package colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;

import util.ActionUtils;

public class ColorPickerDialog extends AlertDialog
{
  /**
   * Created during field initialization with this. It reads colorPickerView and callback only at
   * click time, after the constructor has set them.
   */
  private DialogInterface.OnClickListener buttonListener = new ColorDialogButtonListener(this);
  ColorPickerView colorPickerView;
  final ColorSelectedCallback callback;

  public ColorPickerDialog(Context context, int initialColor, ColorSelectedCallback callback)
  {
    super(context);

    this.callback = callback;

    setCustomTitle(getLayoutInflater().inflate(2131492989, null));

    RelativeLayout layout = new RelativeLayout(context);
    // 280 dp wide and MATCH_PARENT (-1) high, centered. The view's onMeasure then squares itself
    // to the smaller side. The 35 top margin below is in pixels, not dp.
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ActionUtils.dpToPx(280, context), -1);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    layoutParams.topMargin = 35;

    colorPickerView = new ColorPickerView(context);
    colorPickerView.setColor(initialColor);

    layout.addView(colorPickerView, layoutParams);

    setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
    setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);

    setView(layout);
  }

  public static abstract interface ColorSelectedCallback
  {
    public abstract void onColorSelected(int color);
  }
}
