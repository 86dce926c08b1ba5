/*
 * Draws a red dot of radius 20 that jitters randomly while a self-reposting main-thread task runs
 * every 50 ms, and hides the whole view when the dot is tapped. startMoving sets the running flag
 * and posts the task. The task moves and redraws only while the flag is set, so clearing the flag
 * together with removeCallbacks, on tap or on detach, ends the chain.
 */
package com.zenreria.zdzq.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DotView extends View {
    private Paint dotPaint;
    /**
     * Both start at 0, so the dot is centred on the top-left corner until it first moves.
     */
    private float dotX, dotY;  // 小圆点的位置
    private float dotRadius = 20f;  // 小圆点的半径
    private Handler handler;
    private Runnable moveTask;
    private boolean running = false;

    public DotView(Context context) {
        super(context);
        initDot();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDot();
    }

    private void initDot() {
        dotPaint = new Paint();
        dotPaint.setColor(Color.RED);  // 设置小圆点的颜色
        dotPaint.setStyle(Paint.Style.FILL);

        handler = new Handler(Looper.getMainLooper());
        moveTask = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    moveDot();
                    invalidate();  // 请求重新绘制
                    // Reposting this same Runnable is what makes the loop; it stops once running
                    // is false or the callbacks are removed.
                    handler.postDelayed(this, 50);  // 每50ms执行一次
                }
            }
        };
    }

    // 用于移动小圆点的方法
    private void moveDot() {
        // 随机改变小圆点的位置
        dotX += Math.random() * 10 - 5;  // x轴随机移动
        // Each step is in [-5, 5) per axis: a dotX of 100 becomes a value from 95 up to but not
        // including 105.
        dotY += Math.random() * 10 - 5;  // y轴随机移动

        // 越界时重新随机放置小圆点
        if (dotX < 0 || dotX > getWidth() - dotRadius * 2) {
            // The upper limit keeps a margin of twice the radius, 40 pixels; an out-of-range
            // coordinate is replaced by a random value from 0 up to the view width.
            dotX = (float) (Math.random() * getWidth());
        }
        if (dotY < 0 || dotY > getHeight() - dotRadius * 2) {
            dotY = (float) (Math.random() * getHeight());
        }
    }

    // 启动移动
    public void startMoving() {
        running = true;
        handler.post(moveTask);  // 启动任务
    }

    // 离开窗口时停止移动，不再重复投递任务
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
        // Removing queued posts stops the main-looper handler from running moveTask after the view
        // has left its window.
        handler.removeCallbacks(moveTask);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制小圆点
        canvas.drawCircle(dotX, dotY, dotRadius, dotPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press counts as a hit when its distance from the dot centre is at most the radius: a
        // press 12 and 16 pixels off is exactly 20 away and hits.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 检查触摸点是否在小圆点区域内
            if (Math.sqrt(Math.pow(event.getX() - dotX, 2) + Math.pow(event.getY() - dotY, 2)) <= dotRadius) {
                // 小圆点被点击，取消移动并让小圆点消失
                running = false;
                handler.removeCallbacks(moveTask);
                setVisibility(GONE);  // 隐藏小圆点
                // Returning true consumes the press; misses go to the default View handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
