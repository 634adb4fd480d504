// A stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), which no registry here serves:
// a view that draws the lines of its data sets (straight or stepped, optionally filled), the left
// axis labels and the highlighted point, and reports the entry nearest to a tap. No zoom or drag.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View implements LineDataProvider {
    private LineData mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private OnChartValueSelectedListener mListener;
    private Highlight mHighlight;
    private boolean mTouchEnabled = true;
    private boolean mDrawGridBackground = false;
    private int mGridBackgroundColor = Color.rgb(240, 240, 240);
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mPinchZoom = false;
    private float mPhaseY = 1f;
    private float mDownX, mDownY;
    private final RectF mContent = new RectF();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mDensity;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(10f * mDensity);
    }

    public LineData getData() { return mData; }
    @Override public LineData getLineData() { return mData; }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { mListener = l; }
    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }
    public void setGridBackgroundColor(int color) { mGridBackgroundColor = color; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }

    /** Undoes any zoom; the stand-in never zooms, so it only redraws. */
    public void fitScreen() { invalidate(); }

    public void clear() {
        mData = null;
        mHighlight = null;
        invalidate();
    }

    /** Recomputes the axis ranges from the data. */
    public void notifyDataSetChanged() {
        if (mData != null && mData.getDataSetCount() > 0 && mData.getXMin() <= mData.getXMax()) {
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    /** The y values grow from the bottom to their height over the given time. */
    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            mPhaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** Marks the point (null clears it); with callListener the listener is told as after a tap. */
    public void highlightValue(Highlight h, boolean callListener) {
        // The library drops the highlight and reports nothing selected when its data set has no
        // entry at the highlight's x. This stub keeps the highlight and may hand the listener a
        // null entry; it clears only when the data set index is out of range.
        Entry e = (h == null || mData == null) ? null : mData.getEntryForHighlight(h);
        mHighlight = (h == null || (mData != null && mData.getDataSetByIndex(h.getDataSetIndex()) == null)) ? null : h;
        if (callListener && mListener != null) {
            if (mHighlight == null) mListener.onNothingSelected();
            else mListener.onValueSelected(e, mHighlight);
        }
        invalidate();
    }

    private float pixelX(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.left + (x - mXAxis.getAxisMinimum()) / range * mContent.width();
    }

    private float pixelY(float y) {
        float min = mAxisLeft.getAxisMinimum();
        float range = mAxisLeft.getAxisMaximum() - min;
        return mContent.bottom - (y - min) * mPhaseY / range * mContent.height();
    }

    private boolean hasData() {
        return mData != null && mData.getDataSetCount() > 0 && mData.getXMin() <= mData.getXMax();
    }

    /** The area the lines are drawn in: the view less its padding and the axis labels. */
    private void computeContent() {
        // Reserves a fixed four-digit width for the left labels, whereas the library measures the
        // labels it draws.
        float labelWidth = mAxisLeft.isEnabled() ? mTextPaint.measureText("0000") : 0f;
        float textHeight = mTextPaint.getTextSize();
        mContent.set(getPaddingLeft() + labelWidth + 4f * mDensity, getPaddingTop() + textHeight,
            getWidth() - getPaddingRight() - 4f * mDensity,
            getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? 1.5f * textHeight : 0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeContent();
        if (mContent.width() <= 0f || mContent.height() <= 0f) return;
        if (mDrawGridBackground) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mLinePaint);
        }
        drawAxes(canvas);
        for (ILineDataSet set : mData.getDataSets()) {
            if (set instanceof LineDataSet && set.getEntryCount() > 0) drawDataSet(canvas, (LineDataSet) set);
        }
        drawHighlight(canvas);
    }

    private void drawAxes(Canvas canvas) {
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mDensity);
        if (mAxisLeft.isEnabled()) {
            mLinePaint.setColor(mAxisLeft.getGridColor());
            mTextPaint.setColor(mAxisLeft.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // Only the two ends get a label and grid line; the library spreads several, six by
            // default, along the axis.
            for (float y : new float[] { mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum() }) {
                float py = mContent.bottom - (y - mAxisLeft.getAxisMinimum())
                    / (mAxisLeft.getAxisMaximum() - mAxisLeft.getAxisMinimum()) * mContent.height();
                canvas.drawLine(mContent.left, py, mContent.right, py, mLinePaint);
                canvas.drawText(String.valueOf(Math.round(y)), mContent.left - 2f * mDensity, py, mTextPaint);
            }
        }
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            // Labels go under the content; the library's x axis sits on top by default.
            float py = mContent.bottom + mTextPaint.getTextSize() * 1.2f;
            canvas.drawText(String.valueOf(Math.round(mXAxis.getAxisMinimum())), mContent.left, py, mTextPaint);
            canvas.drawText(String.valueOf(Math.round(mXAxis.getAxisMaximum())), mContent.right, py, mTextPaint);
        }
    }

    private void drawDataSet(Canvas canvas, LineDataSet set) {
        mPath.reset();
        boolean stepped = set.getMode() == LineDataSet.Mode.STEPPED;
        Entry first = set.getEntryForIndex(0);
        mPath.moveTo(pixelX(first.getX()), pixelY(first.getY()));
        for (int i = 1; i < set.getEntryCount(); i++) {
            Entry prev = set.getEntryForIndex(i - 1);
            Entry e = set.getEntryForIndex(i);
            if (stepped) mPath.lineTo(pixelX(e.getX()), pixelY(prev.getY()));
            mPath.lineTo(pixelX(e.getX()), pixelY(e.getY()));
        }
        if (set.isDrawFilledEnabled()) {
            float fillY = set.getFillFormatter() != null
                ? set.getFillFormatter().getFillLinePosition(set, this) : mAxisLeft.getAxisMinimum();
            Path fill = new Path(mPath);
            Entry last = set.getEntryForIndex(set.getEntryCount() - 1);
            float bottom = Math.min(mContent.bottom, pixelY(fillY));
            fill.lineTo(pixelX(last.getX()), bottom);
            fill.lineTo(pixelX(first.getX()), bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            int save = canvas.save();
            canvas.clipPath(fill);
            if (drawable != null) {
                drawable.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                drawable.draw(canvas);
            } else {
                // With no drawable the fill takes the line's own colour at low alpha; the library
                // fills with a separate fill colour.
                canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x55000000);
            }
            canvas.restoreToCount(save);
        }
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(set.getColor());
        mLinePaint.setStrokeWidth(set.getLineWidth() * mDensity);
        canvas.drawPath(mPath, mLinePaint);
        if (set.isDrawCirclesEnabled()) {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(set.getCircleColor());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawCircle(pixelX(e.getX()), pixelY(e.getY()), set.getCircleRadius() * mDensity, mLinePaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) return;
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        if (!(set instanceof LineDataSet)) return;
        LineDataSet line = (LineDataSet) set;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(line.getHighLightColor());
        mLinePaint.setStrokeWidth(line.getHighlightLineWidth() * mDensity);
        float px = pixelX(mHighlight.getX());
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mLinePaint);
        if (line.isHorizontalHighlightIndicatorEnabled() && !Float.isNaN(mHighlight.getY())) {
            float py = pixelY(mHighlight.getY());
            canvas.drawLine(mContent.left, py, mContent.right, py, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the entry nearest to the tap; tapping the selected one again clears it. */
    private void onTap(float px, float py) {
        if (!hasData()) return;
        computeContent();
        if (mContent.isEmpty()) return;
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        // Takes the point nearest the tap on screen over every set, however far. The library first
        // takes the entries at the x value closest to the tap, then the nearest of those within a
        // maximum highlight distance.
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = pixelX(e.getX()) - px, dy = pixelY(e.getY()) - py;
                float dist = dx * dx + dy * dy;
                if (dist < bestDist) {
                    bestDist = dist;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        if (best == null || best.equalTo(mHighlight)) highlightValue(null, true);
        else highlightValue(best, true);
    }
}
