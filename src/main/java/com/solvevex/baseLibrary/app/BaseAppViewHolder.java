/*
 * Abstract base for holders that supply view lookup and resource release, plus a press animation:
 * scaleBtnView shrinks a view to 0.8 scale over 150 ms on touch down and restores full size on
 * release or cancel.
 */
package com.solvevex.baseLibrary.app;

import android.view.MotionEvent;
import android.view.View;

/**
 * 该类 会 提供给一些 server，service，fragment， activity 等继承使用,
 * 这里提供的是动画效果
 */
public abstract class BaseAppViewHolder {

    public BaseAppViewHolder() {

    }

    /**
     * 在XML 中 id 的查找 的接口
     */
    protected abstract <V extends View> V findViewById(int resId);

    /**
     * 资源释放
     */
    public abstract void freed();

    private final float scale = 0.8f;
    private final long duration = 150;//毫秒

    //按钮的 动画
    protected void scaleBtnView(View view) {
        //初始化 view的 touch 事件
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View _view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        _view.animate().scaleX(scale).scaleY(scale).setDuration(duration).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        _view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(duration).start();
                        break;
                }
                // Calling the view's own onTouchEvent keeps its click and pressed-state handling,
                // and its result tells the dispatcher whether the gesture was consumed.
                return _view.onTouchEvent(event);
            }
        });
    }
}
