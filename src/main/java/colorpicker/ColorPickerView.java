/*
 * Custom view that picks a color held as one HSV array. A central wheel sets hue by angle and
 * saturation by distance from the center, a right half ring sets value from top (0) to bottom (1),
 * and a left half ring is filled with the current color. onSizeChanged derives every radius, the
 * wheel bitmap and both ring paths from the width, so onDraw depends on it having run. Touches
 * update the array and invalidate, and save and restore carry the array in a Bundle.
 */
package colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView
  extends View
{
  private final int sliderWidthUnit = 10;
  private final int outlineWidth = 2;
  private final int pointerStrokeWidth = 5;
  private final int sliderPadding = 4;

  private int wheelRadius;

  private int spacing;
  private int innerRadius;

  private int ringWidth;
  private int outerRadius;

  private int borderWidth;
  private int sliderWidth;

  /**
   * Hue in degrees, saturation and value in 0..1; starts as white.
   */
  private float[] hsv = { 0.0F, 0.0F, 1.0F };
  private Paint selectedColorPaint;
  private Paint borderPaint;

  private Paint trianglePaint;
  private Paint indicatorPaint;

  private Paint wheelPaint;
  private Paint huePaint;
  private Path leftArcPath;
  private Path wheelPath;
  private Path trianglePath;
  private Bitmap centerBitmap;
  private Matrix rotationMatrix;
  private RectF outerRect;
  private RectF innerRect;
  private RectF cursorRect;

  public ColorPickerView(Context context)
  {
    super(context);
    initPaints();
  }

  private void initPaints()
  {
    this.borderPaint = new Paint(); // outline of the cursor circle
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setStrokeWidth(2.0F);
    this.borderPaint.setARGB(128, 0, 0, 0);

    this.indicatorPaint = new Paint(); // value indicator line
    this.indicatorPaint.setStyle(Paint.Style.STROKE);
    this.indicatorPaint.setStrokeWidth(2.0F);

    this.trianglePaint = new Paint();

    this.wheelPaint = new Paint();
    this.wheelPaint.setAntiAlias(true);
    this.wheelPaint.setDither(true);

    this.huePaint = new Paint();
    this.huePaint.setAntiAlias(true);
    this.huePaint.setDither(true);

    this.selectedColorPaint = new Paint();
    this.selectedColorPaint.setAntiAlias(true);

    this.leftArcPath = new Path();
    this.wheelPath = new Path();
    this.trianglePath = new Path();

    this.outerRect = new RectF();
    this.innerRect = new RectF();
    this.cursorRect = new RectF();
  }

  /**
   * The array has no alpha, so the result is always opaque.
   */
  public int getColor()
  {
    return Color.HSVToColor(this.hsv);
  }

  @Override
  @SuppressLint({"DrawAllocation"})
  protected void onDraw(Canvas canvas)
  {
    // Drawing order: wheel bitmap, left ring in the current color, right ring gradient,
    // hue/saturation cursor, value line, then the triangle marker.
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;
    canvas.drawBitmap(this.centerBitmap, centerX - this.wheelRadius, centerY - this.wheelRadius, null);
    this.selectedColorPaint.setColor(Color.HSVToColor(this.hsv));
    canvas.drawPath(this.leftArcPath, this.selectedColorPaint);
    float[] fullValueHsv = new float[3];
    fullValueHsv[0] = this.hsv[0];
    fullValueHsv[1] = this.hsv[1];
    fullValueHsv[2] = 1.0F;
    // Opaque black, the current hue and saturation at full value, and opaque white, spread evenly
    // around the circle. The 270-degree rotation moves the start to the top, so the drawn right
    // half runs from black at the top to full color at the bottom, matching the value mapping in
    // onTouchEvent.
    SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[] { -16777216, Color.HSVToColor(fullValueHsv), -1 }, null);
    sweepGradient.setLocalMatrix(this.rotationMatrix);
    this.huePaint.setShader(sweepGradient);
    canvas.drawPath(this.wheelPath, this.huePaint);
    double d1 = (float)Math.toRadians(this.hsv[0]);
    float size = this.wheelRadius * 0.075F;
    float f = size / 2.0F;
    // Cursor placed in polar form: x = -cos(hue) * s * R. For hue 180 and s 1 this is +R, so the
    // cursor sits at the wheel's right edge, where a touch gives hue 180.
    float left = (int)((int)(-Math.cos(d1) * this.hsv[1] * this.wheelRadius) + centerX - f);
    float top = (int)((int)(-Math.sin(d1) * this.hsv[1] * this.wheelRadius) + centerY - f);
    this.cursorRect.set(left, top, left + size, size + top);
    canvas.drawOval(this.cursorRect, this.borderPaint);
    // The gray is the inverse of value: white over the black top, black over the bright bottom.
    this.indicatorPaint.setColor(Color.HSVToColor(new float[] { 0.0F, 0.0F, 1.0F - this.hsv[2] }));
    // Value 0 maps to -pi/2 (top), 1 to pi/2 (bottom), and 0.5 points straight right.
    double d2 = Math.PI * (this.hsv[2] - 0.5F);
    float cos = (float)Math.cos(d2);
    float sin = (float)Math.sin(d2);
    canvas.drawLine(centerX + innerRadius * cos, centerY + innerRadius * sin, centerX + outerRadius * cos, centerY + outerRadius * sin, this.indicatorPaint);
    // sliderWidth is width*4/100 in integer math, so widths below 25 pixels skip the triangle.
    if (sliderWidth > 0) {
      drawValueTriangle(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure modes are not checked; the smaller offered size becomes both sides, so the view is
    // square.
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);
    int chosenWidth = widthSize;
    int chosenHeight = heightSize;

    int minValue = Math.min(chosenHeight, chosenWidth);
    setMeasuredDimension(minValue, minValue);
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state)
  {
    if ((state instanceof Bundle))
    {
      Bundle bundle = (Bundle)state;
      this.hsv = bundle.getFloatArray("color");
      super.onRestoreInstanceState(bundle.getParcelable("super"));
      return;
    }
    super.onRestoreInstanceState(state);
  }

  @Override
  protected Parcelable onSaveInstanceState()
  {
    Bundle bundle = new Bundle();
    bundle.putFloatArray("color", this.hsv);
    bundle.putParcelable("super", super.onSaveInstanceState());
    return bundle;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
  {
    // Worked example at width 1000: ringWidth 50, borderWidth 20, sliderWidth 40 and spacing 100.
    // That gives outerRadius 500-20-40 = 440, innerRadius 340 and wheelRadius 290, for a 580-pixel
    // wheel bitmap. Only the width is used, relying on onMeasure's square.
    int centerX = width / 2;
    int centerY = height / 2;
    this.ringWidth = (width * 5 / 100);
    this.borderWidth = (width * 2 / 100);
    this.sliderWidth = (width * 4 / 100);
    this.spacing = (width * 10 / 100);
    this.outerRadius = (centerX - this.borderWidth - this.sliderWidth);
    this.innerRadius = (this.outerRadius - this.spacing);
    this.wheelRadius = (this.innerRadius - this.ringWidth);

    this.outerRect.set(centerX - this.outerRadius, centerY - this.outerRadius, centerX + this.outerRadius, centerY + this.outerRadius);
    this.innerRect.set(centerX - this.innerRadius, centerY - this.innerRadius, centerX + this.innerRadius, centerY + this.innerRadius);
    this.centerBitmap = createWheelBitmap(this.wheelRadius * 2, this.wheelRadius * 2);
    this.rotationMatrix = new Matrix();
    this.rotationMatrix.preRotate(270.0F, centerX, centerY);
    // Left half ring for the selected color: the outer arc runs counterclockwise from top to
    // bottom, then the inner arc runs back up. Both paths start empty for the new size.
    this.leftArcPath.reset();
    this.wheelPath.reset();
    this.leftArcPath.arcTo(this.outerRect, 270.0F, -180.0F);
    this.leftArcPath.arcTo(this.innerRect, 90.0F, 180.0F);
    // The mirror half: the outer arc runs clockwise from the top through the right to the bottom,
    // and the inner arc runs back up, forming the value ring.
    this.wheelPath.arcTo(this.outerRect, 270.0F, 180.0F);
    this.wheelPath.arcTo(this.innerRect, 90.0F, -180.0F);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // ACTION_DOWN and ACTION_MOVE fall through to the hit test. Any other action goes to the base
    // class.
    switch (event.getAction())
    {
      default:
        return super.onTouchEvent(event);
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
    }
    // Inside the wheel a touch sets hue and saturation. On the right half, at or beyond
    // innerRadius, it sets value. The gap between and the rest of the left half change nothing,
    // but those touches are still consumed.
    int x = (int)event.getX();
    int y = (int)event.getY();
    int dx = x - getWidth() / 2;
    int dy = y - getHeight() / 2;
    double distance = Math.sqrt(dx * dx + dy * dy);
    if (distance <= this.wheelRadius)
    {
      // atan2 gives -180..180 degrees, shifted to 0..360. A touch straight right gives hue 180 and
      // straight down gives 270, matching the hue stops baked into the wheel bitmap.
      this.hsv[0] = ((float)(Math.toDegrees(Math.atan2(dy, dx)) + 180.0D));
      this.hsv[1] = Math.max(0.0F, Math.min(1.0F, (float)(distance / this.wheelRadius)));
      invalidate();
      return true;
    }
    if ((x >= getWidth() / 2) && (distance >= this.innerRadius))
    {
      // On the right half atan2 lies in -pi/2..pi/2, so dividing by pi and adding 0.5 gives 0 at
      // the top and 1 at the bottom; the clamp guards the edges.
      this.hsv[2] = ((float)Math.max(0.0D, Math.min(1.0D, Math.atan2(dy, dx) / Math.PI + 0.5D)));
      invalidate();
    }
    return true;
  }

  /**
   * Overwrites the array in place without invalidating, so the new color shows on the next redraw.
   */
  public void setColor(int color)
  {
    Color.colorToHSV(color, this.hsv);
  }

  /**
   * Small triangle just outside the value ring. Its tip touches outerRadius at the value angle,
   * and its base lies sliderWidth further out, spread by the half-width to each side. It is filled
   * with the current color, then outlined in opaque black with round joins.
   */
  private void drawValueTriangle(Canvas canvas)
  {
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;
    double d1 = Math.PI * (this.hsv[2] - 0.5F);
    // half of the triangle's angular width (pi / 96)
    double d2 = 0.032724923474893676D;
    double d5 = outerRadius * Math.cos(d1);
    double d6 = outerRadius * Math.sin(d1);
    d2 = Math.cos(d2 + d1);
    double d9 = outerRadius + sliderWidth;
    d9 *= d2;
    d2 = Math.sin(d1 + 0.032724923474893676D);
    double d3 = outerRadius + sliderWidth;
    d3 *= d2;
    d2 = Math.cos(d1 - 0.032724923474893676D);
    double d4 = outerRadius + sliderWidth;
    d4 *= d2;
    d2 = Math.sin(d1 - 0.032724923474893676D);
    d1 = outerRadius + sliderWidth;
    d1 *= d2;
    this.trianglePath.reset();
    float f1 = centerX + (float) d5;
    float f2 = centerY + (float) d6;
    this.trianglePath.moveTo(f1, f2);
    this.trianglePath.lineTo(centerX + (float) d9, centerY + (float) d3);
    this.trianglePath.lineTo(centerX + (float) d4, centerY + (float) d1);
    this.trianglePath.lineTo(f1, f2);
    this.trianglePaint.setColor(Color.HSVToColor(this.hsv));
    this.trianglePaint.setStyle(Paint.Style.FILL);
    canvas.drawPath(this.trianglePath, this.trianglePaint);
    this.trianglePaint.setStyle(Paint.Style.STROKE);
    this.trianglePaint.setStrokeJoin(Paint.Join.ROUND);
    this.trianglePaint.setColor(-16777216);
    canvas.drawPath(this.trianglePath, this.trianglePaint);
  }

  private Bitmap createWheelBitmap(int width, int height)
  {
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    int[] hueColors = new int[13];
    float[] hsvColor = { 0.0F, 1.0F, 1.0F };
    for (int i = 0; i < hueColors.length; i++)
    {
      // Stops 30 degrees apart, starting at hue 180. The sweep starts at three o'clock with hue
      // 180, and its bottom (90 degrees clockwise) has hue 270, as onTouchEvent expects. The last
      // stop equals the first to close the circle.
      hsvColor[0] = ((i * 30 + 180) % 360);
      hueColors[i] = Color.HSVToColor(hsvColor);
    }
    hueColors[12] = hueColors[0];

    SweepGradient sweepGradient = new SweepGradient(width / 2, height / 2, hueColors, null);
    // Opaque white at the center fading to transparent white at wheelRadius; drawn over the hues,
    // it makes saturation grow with distance.
    RadialGradient radialGradient = new RadialGradient(width / 2, height / 2, this.wheelRadius, -1, 16777215, Shader.TileMode.CLAMP);
    ComposeShader composeShader = new ComposeShader(sweepGradient, radialGradient, PorterDuff.Mode.SRC_OVER);
    this.wheelPaint.setShader((Shader)composeShader);
    new Canvas(bitmap).drawCircle(width / 2, height / 2, this.wheelRadius, this.wheelPaint);
    return bitmap;
  }
}
