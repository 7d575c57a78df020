/*
 * Draws a ring with two draggable icons, a start thumb at progress and a target thumb at
 * targetProgress, joined by an arc swept clockwise from start to target, with value 0 at the top
 * of the ring. onSizeChanged must run before drawing or touch handling because it sets the center,
 * radius and touch band. A touch passes dispatchTouchEvent, which takes the gesture from the
 * parent only when the down lands on a thumb inside the band, then onTouchEvent, which moves the
 * chosen thumb on each move and reports max, progress and targetProgress to the change listener on
 * up.
 */
package com.mivoto.cpluse.ui.mainentry.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.app.MyApplication;
import com.mivoto.cpluse.intf.ITouchListener;

/**
 * @ClassName SleepProgressBar
 * @Description 圆形滑动 view
 */

public class SleepProgressBar extends View {
    // 当前进度
    private int progress = 0;
    /**
     * Starts at 50 while progress starts at 0, so with the default max of 100 the arc first covers
     * half the ring.
     */
    private int targetProgress = 50;
    // 最大进度
    private int max;
    //滑块的半径
    private float thumbRadius;
    // 圆环的颜色
    private int cricleColor;
    // 圆环进度的颜色
    private int cricleProgressColor;
    /**
     * Set in onSizeChanged, inset by half the stroke width and by thumbPadding so a thumb centered
     * on the ring still fits inside the view.
     */
    private int radius;
    // 滑块的颜色
    private int thumbColor;
    // 圆环的宽度
    private float roundWidth;
    /**
     * Bounds are centered on the origin, so drawing after a translate to a ring point centers the
     * icon there, and hit testing shifts the same bounds to that point.
     */
    private Drawable startThumb;
    private Drawable targetThumb;

    private float arcWidth;
    private float lineWidth;

    ITouchListener touchListener;

    /**
     * Which thumb the last down hit; getDragTypeAt tests TARGET before START, so the target wins
     * where the two icons overlap.
     */
    enum DragType {
        START, TARGET, OUT,
    }

    //View的中点
    private int centerX, centerY;

    final String tag = SleepProgressBar.class.getSimpleName();

    public SleepProgressBar(Context context) {
        this(context, null);
    }

    public SleepProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public SleepProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by raw index into the RoundProgressBar styleable, so each index must
        // match that styleable's declared order.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        cricleColor = mTypedArray.getColor(4, Color.RED);
        cricleProgressColor = mTypedArray.getColor(5, Color.GREEN);
        // Dimension defaults are raw pixels, not dp: a 3 px ring and a 15 px thumb radius.
        roundWidth = mTypedArray.getDimension(6, 3);
        thumbColor = mTypedArray.getColor(7, Color.GREEN);
        thumbRadius = mTypedArray.getDimension(8, 15);
        max = mTypedArray.getInteger(0, 100);
        arcWidth = mTypedArray.getDimension(2, 3);
        lineWidth = mTypedArray.getDimension(3, 2);
        mTypedArray.recycle();
        startThumb = getResources().getDrawable(R.mipmap.smshezhi);
        // A 40x40 icon gets bounds (-20,-20,20,20), i.e. centered on the origin.
        int halfHeight = startThumb.getIntrinsicHeight() / 2;
        int halfWidth = startThumb.getIntrinsicWidth() / 2;
        startThumb.setBounds(-halfWidth, -halfHeight, +halfWidth, +halfHeight);
        targetThumb = getResources().getDrawable(R.mipmap.taiyang);
        int halfHeight2 = targetThumb.getIntrinsicHeight() / 2;
        int halfWidth2 = targetThumb.getIntrinsicWidth() / 2;
        targetThumb.setBounds(-halfWidth2, -halfHeight2, +halfWidth2, +halfHeight2);
        // Half the target icon's height both shrinks the radius and sets the width of the touch
        // band in onSizeChanged.
        thumbPadding = halfHeight2;

        Log.d(tag, "paddingOuterThumb : " + thumbPadding);
        Log.d(tag, "thumbHalfWidth : " + halfWidth2);
        // The arc's paint takes its color and width only here, so setters called later leave the
        // arc unchanged.
        progressPaint.setColor(cricleProgressColor);
        progressPaint.setStyle(Style.STROKE);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // backPaint is reset on every draw because the previous draw left it with the progress
        // color and lineWidth.
        backPaint.setColor(cricleColor);
        backPaint.setStyle(Style.STROKE);
        backPaint.setStrokeWidth(roundWidth);
        backPaint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, radius, backPaint);
        // With both values at 0 only the bare ring is drawn.
        if (progress == targetProgress && progress == 0) {
            return;
        }
        // Integer division happens before the float conversion: with max 100 and progress 33,
        // 33*360/100 gives 118 degrees, not 118.8; the 270 offset puts 0 at the top.
        PointF pointOnProgress = ChartUtil.pointOnCircleWithOffset(centerX, centerY,
                radius, progress * 360 / max, 270);
        PointF pointOnTarget = ChartUtil.pointOnCircleWithOffset(centerX, centerY, radius,
                targetProgress * 360 / max, 270);
        // Canvas arc angles start at 3 o'clock and run clockwise, so adding 270 starts the arc at
        // 12 o'clock, at the start thumb.
        float arcStart = 270 + progress * 360 / max;
        // When the target is behind the start the sweep wraps: progress 80, target 20, max 100
        // gives 72 - 288 = -216, then 144 degrees clockwise from start to target.
        float arcAngel = targetProgress * 360 / max - progress * 360 / max;
        if (arcAngel < 0) {
            arcAngel += 360;
        }
        backPaint.setStrokeWidth(roundWidth);
        backPaint.setColor(cricleProgressColor);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        backPaint.setStyle(Style.STROKE);
        canvas.drawArc(oval, arcStart, arcAngel, false, progressPaint);
        backPaint.setStrokeWidth(lineWidth);
        ChartUtil.pointOnCircleWithOffset(centerX, centerY, radius, 0, 270);
        // save and restore around each translate keep the target thumb's offset from adding to the
        // start thumb's.
        canvas.save();
        canvas.translate(pointOnProgress.x, pointOnProgress.y);
        if (downOnArc) {
            startThumb.draw(canvas);
        } else {
            startThumb.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.translate(pointOnTarget.x, pointOnTarget.y);
        targetThumb.draw(canvas);
        canvas.restore();
    }
    /**
     * Shifts each icon's origin-centered bounds to the ring point where onDraw draws it, with the
     * point truncated to int, and tests the touch against that rectangle.
     */
    public DragType getDragTypeAt(int x, int y) {

        Rect r1 = targetThumb.getBounds();
        PointF pointOnTarget = ChartUtil.pointOnCircleWithOffset(centerX, centerY, radius,
                targetProgress * 360 / max, 270);
        Rect real = new Rect();
        real.set(r1.left + (int) pointOnTarget.x, r1.top + (int) pointOnTarget.y, r1.right + (int) pointOnTarget.x, r1.bottom + (int) pointOnTarget.y);
        if (real.contains(x, y)) {
            return DragType.TARGET;
        }
        Rect r2 = startThumb.getBounds();
        PointF pointOnProgress = ChartUtil.pointOnCircleWithOffset(centerX, centerY, radius,
                progress * 360 / max, 270);
        Rect real1 = new Rect();
        real1.set(r2.left + (int) pointOnProgress.x, r2.top + (int) pointOnProgress.y, r2.right + (int) pointOnProgress.x, r2.bottom + (int) pointOnProgress.y);
        if (real1.contains(x, y)) {
            return DragType.START;
        }
        return DragType.OUT;
    }
    /**
     * Off by default: until setTouchable(true), dispatchTouchEvent refuses every event and
     * onTouchEvent defers to View.
     */
    boolean touchable = false;
    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setOnTouchListener(ITouchListener act) {
        touchListener = act;
    }

    /**
     * Returning false on a down means the rest of that gesture is not delivered here;
     * requestDisallowInterceptTouchEvent(true) keeps a scrolling parent from taking over the drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.d(tag, " ontouch view....downOnArc: " + downOnArc + "  事件：" + action);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isOnArc(x, y)) {
                    dragType = getDragTypeAt(x, y);
                    if (dragType == DragType.OUT) {
                        downOnArc = false;
                        getParent().requestDisallowInterceptTouchEvent(false);
                        if (touchListener != null) {

                            touchListener.onTouchStateChanged(false);
                        }
                        return false;
                    } else {
                        // With both MyApplication flags set the down still reaches onTouchEvent,
                        // which shows the syncing toast, but downOnArc stays false and the parent
                        // keeps intercepting.
                        if (MyApplication.needLogout&&MyApplication.enabledFlag) {
                            return super.dispatchTouchEvent(event);
                        }
                        Log.d(tag, " ontouch view....downOnArc: " + downOnArc + "  事件：点击下拉了。。");
                        downOnArc = true;
                        // The thumb jumps to the touch angle at once; onTouchEvent repeats the
                        // same update for this down.
                        updateProgress(x, y);
                        getParent().requestDisallowInterceptTouchEvent(true);
                        if (touchListener != null) {

                            touchListener.onTouchStateChanged(true);
                        }
                        return super.dispatchTouchEvent(event);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (touchListener != null) {

                        touchListener.onTouchStateChanged(false);
                    }
                    return false;
                }
            // Each move during a drag renews the parent's disallow flag and the listener's true
            // state; the thumb itself is moved in onTouchEvent.
            case MotionEvent.ACTION_MOVE:
                if (downOnArc) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    if (touchListener != null) {

                        touchListener.onTouchStateChanged(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downOnArc = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (touchListener != null) {

                    touchListener.onTouchStateChanged(false);
                }
                // Up and cancel are passed on, so onTouchEvent can deliver the final values.
                return super.dispatchTouchEvent(event);
            default:
        }

        return super.dispatchTouchEvent(event);

    }
    private int minTouchRadius;
    private int maxTouchRadius;
    private int thumbPadding;
    /**
     * Stays set after up, but updateProgress runs only on a down or on moves while downOnArc, so
     * it matters only during a drag; OUT changes neither value.
     */
    DragType dragType = DragType.OUT;
    /**
     * True from a down on a thumb until up or cancel; moves update a thumb only while it is true.
     */
    private boolean downOnArc = false;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return super.onTouchEvent(event);
        }
        // While both sync flags are set, every touch shows a short toast and is not consumed.
        if (MyApplication.needLogout&&MyApplication.enabledFlag) {
            Toast.makeText(getContext(),getContext().getString(R.string.bracelet_synching),Toast.LENGTH_SHORT).show();
            return false;
        }
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isOnArc(x, y)) {
                    // Normally reached only through dispatchTouchEvent's thumb branch, so dragType
                    // is START or TARGET here.
                    dragType = getDragTypeAt(x, y);
                    if (dragType == DragType.OUT) {
                        downOnArc = false;
                    }
                    Log.d(tag, " ontouch view....downOnArc: " + downOnArc + "  事件：点击下拉了。。");
                    downOnArc = true;
                    updateProgress(x, y);
                    return true;
                }else {
                    return super.onTouchEvent(event);
                }

            case MotionEvent.ACTION_MOVE:
                if (downOnArc) {
                    updateProgress(x, y);
                    return true;
                }
                break;
            // The listener hears the values once per gesture, on up; cancel skips it, so an
            // aborted drag leaves the moved thumb drawn but unreported.
            case MotionEvent.ACTION_UP:
                downOnArc = false;
                invalidate();
                if (progressChangeListener != null) {
                    try {
                        progressChangeListener.onProgressChanged(max, progress, targetProgress);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                downOnArc = false;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                downOnArc = false;

            default:
        }
        return super.onTouchEvent(event);
    }






    /**
     * A 300x200 view with roundWidth 3 and thumbPadding 20 gets center (150,100), radius (int)(100
     * - 1.5 - 20) = 78, and a touch band from 48 to 108 px from the center.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;// 取控件宽度的一半
        centerY = h / 2;// 取控件高度的一半
        radius = (int) (Math.min(centerX, centerY) - roundWidth / 2 - thumbPadding);
        minTouchRadius = (int) (radius - thumbPadding* 1.5f);
        maxTouchRadius = (int) (radius + thumbPadding* 1.5f);
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(tag, "onSizeChanged : "+getWidth()+" heigh: "+getHeight());
    }

    /**
     * atan2 in screen coordinates gives radians clockwise from 3 o'clock; dividing by PI, adding 2
     * and taking mod 2 maps that to [0,2), and adding 0.5 moves zero to the top. A touch straight
     * left gives atan2 = PI, then 1, then 1.5, so with max 100 the value becomes 75; results stay
     * below max.
     */
    private void updateProgress(int x, int y) {

        int dx = x - getWidth() / 2;
        int dy = y - getHeight() / 2;
        double touchAngel = (Math.atan2(dy, dx) / Math.PI + 2) % 2;
        touchAngel = (touchAngel + 0.5) % 2;
        if (dragType == DragType.START) {
            progress = (int) (max * touchAngel / 2);
        } else if (dragType == DragType.TARGET) {
            targetProgress = (int) (max * touchAngel / 2);
        }
        invalidate();
    }

    /**
     * The band reaches thumbPadding*1.5 px on each side of the ring, so downs near the center or
     * corners go to the parent.
     */
    private boolean isOnArc(int x, int y) {
        double dis = distanceFromCenter(x, y);
        if (dis >= minTouchRadius && dis <= maxTouchRadius) {
            return true;
        } else {
            return false;
        }
    }

    private double distanceFromCenter(int x, int y) {
        int dx = x - getWidth() / 2;
        int dy = y - getHeight() / 2;
        return Math.hypot(dx, dy);
    }

    private Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * pointOnCircle takes degrees clockwise from 3 o'clock with y growing downward, treating each
     * quadrant and each axis angle as its own case.
     */
    public static class ChartUtil {

        /**
         * @param x     圆点的x值
         * @param y     圆点的y值
         * @param radius 半径
         * @param angle  角度的值
         * @return PointF:弧度点的坐标
         */
        public static PointF pointOnCircle(float x, float y, float radius, float angle) {
            float sinX = 0;// x轴偏差值
            float sinY = 0;// y轴偏差值
            float newX = 0;// 最终X轴偏差值
            float newY = 0;// 最终Y轴偏差值
            float arc = (float) (angle * Math.PI / 180);// 将角度转换为弧度
            if (angle < 90) {// 在第四象
                sinX = (float) Math.cos(arc) * radius;
                sinY = (float) Math.sin(arc) * radius;// arc弧度正弦值
                newX = x + sinX;
                newY = y + sinY;
            } else if (angle == 90) {
                newX = x;
                newY = y + radius;
            } else if (angle > 90 && angle < 180) {
                // Each quadrant reduces to an acute angle and chooses signs: 135 degrees uses 45,
                // giving a point left of and below the center.
                arc = (float) ((180 - angle) * Math.PI / 180);
                sinX = (float) Math.cos(arc) * radius;// arc弧度余弦值
                sinY = (float) Math.sin(arc) * radius;// arc弧度正弦值
                newX = x - sinX;
                newY = y + sinY;
            } else if (angle == 180) {
                newX = x - radius;
                newY = y;
            } else if (angle > 180 && angle < 270) {
                arc = (float) ((angle - 180) * Math.PI / 180);
                sinX = (float) Math.cos(arc) * radius;// arc弧度余弦值
                sinY = (float) Math.sin(arc) * radius;// arc弧度正弦值

                newX = x - sinX;
                newY = y - sinY;
            } else if (angle == 270) {
                newX = x;
                newY = y - radius;
            } else {
                arc = (float) ((360 - angle) * Math.PI / 180);
                sinX = (float) Math.cos(arc) * radius;// arc弧度余弦值
                sinY = (float) Math.sin(arc) * radius;// arc弧度正弦值
                newX = x + sinX;
                newY = y - sinY;
            }
            return new PointF(newX, newY);
        }


        /**
         * Offset 270 puts angle 0 at 12 o'clock; angle 90 becomes 360 % 360 = 0, the 3 o'clock
         * point.
         */
        public static PointF pointOnCircleWithOffset(final float x, final float y, final float radius,
                                                     final float angle, final float offset) {
            return pointOnCircle(x, y, radius, (offset + angle) % 360);
        }
    }








    /**
     * Called from onTouchEvent on the up that ends a drag, with the current max and both values.
     */
    public interface OnProgressChangeListener {
        /**
         * 更改目标和结束值
         *
         * @param max            最大值
         * @param progress       开始值
         * @param targetProgress 目标值
         */
        void onProgressChanged(int max, int progress, int targetProgress) throws InterruptedException;
    }

    /**
     * 设置最大进度
     */
    public synchronized void setMax(int max) {
        // Zero passes this check, but drawing and hit testing divide by max, so a zero max throws
        // ArithmeticException once either value is nonzero; existing values are neither clamped
        // nor repainted here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;

    }

    /**
     * 设置进度 更新UI 调用postInvalidate
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are stored as max, e.g. 150 with max 100 stores 100, so the check below
        // always passes; a value equal to max draws at the top, the same point as 0.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * Same clamping and repaint rules as setProgress, applied to the target thumb.
     */
    public synchronized void setTargetProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            targetProgress = progress;
            postInvalidate();
        }
    }

    /**
     * 获取进度条 最大值
     */
    public synchronized int getMax() {
        return max;
    }

    /**
     * 获取圆环的颜色
     */
    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * 设置圆环的颜色
     */
    public void setCricleColor(int cricleColor) {
        // Takes effect on the next redraw; nothing here invalidates.
        this.cricleColor = cricleColor;
    }

    /**
     * 获取圆环进度条的颜色
     */
    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    /**
     * 设置圆环进度条的颜色
     */
    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    /**
     * 获取圆环的宽度
     */
    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * 设置圆环的宽度
     */
    public void setRoundWidth(float roundWidth) {
        // Changes the ring's stroke on the next draw, but the radius and touch band keep the old
        // width until onSizeChanged runs again.
        this.roundWidth = roundWidth;
    }

    /**
     * 信息数据改变监听器
     */
    public void setChangeListener(OnProgressChangeListener listener) {
        // Replaces any earlier listener; null turns reporting off, since onTouchEvent checks for
        // it.
        progressChangeListener = listener;
    }

    private OnProgressChangeListener progressChangeListener;

}
