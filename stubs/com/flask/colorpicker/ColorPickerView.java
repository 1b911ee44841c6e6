// Stand-in for com.flask.colorpicker.ColorPickerView (the colour picker library), written for
// this app, with only the members the app and the builder call. It draws a colour wheel (hue by
// angle, clockwise from the right-hand side; saturation by distance from the centre; full
// value) and a marker on the selected colour. A touch inside the wheel selects the colour under
// the finger. Every wheel type and density draws the same wheel.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Keeps the selection as a hue and saturation at full value. onDraw places the marker at the same
 * angle and distance that onTouchEvent reads from a touch. A colour given to setInitialColor is
 * returned unchanged by getSelectedColor until the first touch, with its value and alpha ignored
 * on the wheel. Listeners hear only touches, not setInitialColor.
 */
public class ColorPickerView extends View {

    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final ArrayList<OnColorSelectedListener> listeners = new ArrayList<OnColorSelectedListener>();

    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int preferredSize;
    private final float padding;
    private final float markerRadius;

    private int selectedColor = Color.WHITE;
    private float markerHue = 0f;
    private float markerSaturation = 0f;

    private boolean tracking = false;

    // Geometry the shaders were made for.
    private float shaderCx = -1f;
    private float shaderCy = -1f;
    private float shaderRadius = -1f;

    public ColorPickerView(Context context) {
        super(context);
        preferredSize = Math.round(dp(280));
        padding = dp(10);
        markerRadius = dp(8);
        markerStrokePaint.setStyle(Paint.Style.STROKE);
        markerStrokePaint.setStrokeWidth(dp(2));
        markerFillPaint.setStyle(Paint.Style.FILL);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        markerHue = hsv[0];
        markerSaturation = hsv[1];
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private float viewWidth() {
        return getWidth() > 0 ? getWidth() : preferredSize;
    }

    private float viewHeight() {
        return getHeight() > 0 ? getHeight() : preferredSize;
    }

    private float centreX() {
        return viewWidth() / 2f;
    }

    private float centreY() {
        return viewHeight() / 2f;
    }

    private float wheelRadius() {
        float r = Math.min(viewWidth(), viewHeight()) / 2f - padding;
        return r > 1f ? r : 1f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = preferredSize;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(widthMeasureSpec));
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            side = Math.min(side, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(side, side);
    }

    private void updateShaders(float cx, float cy, float radius) {
        if (cx == shaderCx && cy == shaderCy && radius == shaderRadius) {
            return;
        }
        int[] hues = new int[7];
        for (int i = 0; i < hues.length; i++) {
            hues[i] = Color.HSVToColor(new float[]{(i * 60) % 360, 1f, 1f});
        }
        huePaint.setShader(new SweepGradient(cx, cy, hues, null));
        saturationPaint.setShader(new RadialGradient(cx, cy, radius,
                Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        shaderCx = cx;
        shaderCy = cy;
        shaderRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = centreX();
        float cy = centreY();
        float radius = wheelRadius();
        updateShaders(cx, cy, radius);
        canvas.drawCircle(cx, cy, radius, huePaint);
        canvas.drawCircle(cx, cy, radius, saturationPaint);

        double angle = Math.toRadians(markerHue);
        float mx = cx + (float) (Math.cos(angle) * markerSaturation * radius);
        float my = cy + (float) (Math.sin(angle) * markerSaturation * radius);
        markerFillPaint.setColor(selectedColor | 0xFF000000);
        canvas.drawCircle(mx, my, markerRadius, markerFillPaint);
        markerStrokePaint.setColor(Color.WHITE);
        canvas.drawCircle(mx, my, markerRadius, markerStrokePaint);
        markerStrokePaint.setColor(Color.BLACK);
        canvas.drawCircle(mx, my, markerRadius + dp(2), markerStrokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - centreX();
            float dy = event.getY() - centreY();
            float radius = wheelRadius();
            float distance = (float) Math.sqrt(dx * dx + dy * dy);
            if (distance > radius) {
                if (action == MotionEvent.ACTION_DOWN) {
                    // Outside the wheel: not ours.
                    tracking = false;
                    return false;
                }
                if (!tracking) {
                    return true;
                }
                // A drag that started on the wheel keeps to its edge.
                distance = radius;
            }
            if (action == MotionEvent.ACTION_DOWN) {
                tracking = true;
            }
            float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
            if (hue < 0f) {
                hue += 360f;
            }
            if (hue >= 360f) {
                hue = 0f;
            }
            float saturation = Math.min(1f, distance / radius);
            selectColor(hue, saturation);
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            boolean wasTracking = tracking;
            tracking = false;
            return wasTracking;
        }
        return super.onTouchEvent(event);
    }

    private void selectColor(float hue, float saturation) {
        markerHue = hue;
        markerSaturation = saturation;
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, 1f});
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onColorSelected(selectedColor);
        }
        invalidate();
    }
}
