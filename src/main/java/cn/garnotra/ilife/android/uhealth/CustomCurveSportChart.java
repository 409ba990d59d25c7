/*
 * Draws a step-count line chart inside the view. Each onDraw finds the scale from every series,
 * writes the x labels along the bottom, then builds one path per series, marking each point with a
 * dot and its value, and strokes the path last. Series and points are matched by position: series
 * s uses colors.get(s), so colors needs at least as many entries as data, and point i sits in the
 * column of xLabels[i].
 */
package cn.garnotra.ilife.android.uhealth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.List;

/**
 * A line chart of step counts: one line per series over the x labels, each in its colour
 * resource, scaled to the largest value; smooth draws curves instead of straight segments.
 */
public class CustomCurveSportChart extends View {

    private final String[] xLabels;
    private final List<int[]> data;
    private final List<Integer> colors;
    private final boolean smooth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomCurveSportChart(Context context, String[] xLabels, List<int[]> data, List<Integer> colors, boolean smooth) {
        super(context);
        this.xLabels = xLabels;
        this.data = data;
        this.colors = colors;
        this.smooth = smooth;
        // 160 dp, converted to pixels with the screen density.
        setMinimumHeight((int) (160 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = 12 * density;
        // Leaves two text heights of room above the points for their value labels and two below
        // for the x labels.
        float top = textSize * 2, bottom = getHeight() - textSize * 2;
        // Each label gets an equal column and points sit at column centres; width 700 with 7
        // labels gives step 100 and x = 50, 150, and so on. max(1, …) avoids dividing by zero when
        // there are no labels.
        float step = getWidth() / (float) Math.max(1, xLabels.length);
        // Starting at 1 keeps the divisor nonzero when every value is 0 or data is empty.
        int max = 1;
        for (int[] series : data) {
            for (int value : series) {
                max = Math.max(max, value);
            }
        }
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff888888);
        for (int i = 0; i < xLabels.length; i++) {
            canvas.drawText(xLabels[i], step * (i + 0.5f), getHeight() - textSize / 2, paint);
        }
        for (int s = 0; s < data.size(); s++) {
            int[] series = data.get(s);
            paint.setColor(getResources().getColor(colors.get(s)));
            Path path = new Path();
            float px = 0, py = 0;
            for (int i = 0; i < series.length; i++) {
                float x = step * (i + 0.5f);
                // Linear scale where max reaches top and 0 reaches bottom; with top 72, bottom 328
                // and max 1000, a value of 500 gives y = 200.
                float y = bottom - (bottom - top) * series[i] / max;
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (smooth) {
                    // Both control points sit at the horizontal midpoint, one at each end's
                    // height, so the curve is flat where it meets each point.
                    path.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
                } else {
                    path.lineTo(x, y);
                }
                // Reset on every point because the previous series left the paint in stroke style,
                // which would only outline the dots and text.
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, 3 * density, paint);
                canvas.drawText(String.valueOf(series[i]), x, y - textSize / 2, paint);
                px = x;
                py = y;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * density);
            canvas.drawPath(path, paint);
        }
    }
}
