// Stand-in for the StepperIndicator library (a step indicator view). It draws its steps in a row:
// one circle a step, joined by lines; the steps up to the current one are filled and their lines
// drawn in the done colour. The step count comes from the layout (app:stpi_stepCount).
package com.rakshakhegde.stepperindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanleza.elrincon.R;

public class StepperIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount;
    private int currentStep;
    private int lineColor = Color.LTGRAY;
    private int lineDoneColor = Color.DKGRAY;
    private int indicatorColor = Color.DKGRAY;

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StepperIndicator);
        stepCount = array.getInt(R.styleable.StepperIndicator_stpi_stepCount, 2);
        array.recycle();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setLineDoneColor(int color) {
        lineDoneColor = color;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setCurrentStep(int step) {
        currentStep = step;
        invalidate();
    }

    public int getCurrentStep() {
        return currentStep;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getHeight() / 2f, getWidth() / (stepCount * 4f));
        float gap = (getWidth() - 2 * radius) / (stepCount - 1);
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 3);
        for (int i = 0; i < stepCount; i++) {
            float x = radius + i * gap;
            if (i > 0) {
                paint.setColor(i < currentStep ? lineDoneColor : lineColor);
                canvas.drawLine(x - gap + radius, y, x - radius, y, paint);
            }
            paint.setColor(i < currentStep ? indicatorColor : lineColor);
            paint.setStyle(i < currentStep ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x, y, i < currentStep ? radius : radius - paint.getStrokeWidth() / 2, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
