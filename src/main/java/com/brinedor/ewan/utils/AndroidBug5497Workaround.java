/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame. On each layout pass, resizeChildOfContent reads the window's visible frame. When its
 * bottom edge changed, it sets that child's layout height to it and asks for a new layout.
 * usableHeightPrevious is the only state and starts at 0.
 */
package com.brinedor.ewan.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏模式下软键盘弹出时，把内容高度缩到可见区域，使获得焦点的输入框留在键盘之上
 */
public class AndroidBug5497Workaround {

    private final View mChildOfContent;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        // The instance isn't kept here; the registered listener references it, so it lives as long
        // as the view tree observer keeps the listener.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        // Precondition: setContentView already ran, otherwise the content frame has no child and
        // the next line gets null.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeChildOfContent();
            }
        });
    }

    private void resizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Uses the visible frame's bottom edge, e.g. 1920 with the keyboard hidden and 1100 with
        // it shown, so the height becomes 1100.
        int usableHeightNow = r.bottom;
        // Equal heights are skipped, so the relayout this triggers, whose next pass sees the same
        // bottom, doesn't repeat; 0 is skipped too.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            ViewGroup.LayoutParams params = mChildOfContent.getLayoutParams();
            params.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
