/*
 * Builds a title bar in code: an inner RelativeLayout with a background image loaded from assets
 * holds a left button labelled "返回", a centred title and a small right button with a close image.
 * The three child views are kept in fields and handed out by the getters, so callers set the title
 * text and attach click listeners after construction. Only the Context-only constructor builds the
 * children.
 */
package cn.mibetia.supersdk.channel.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBarView extends RelativeLayout {

    private Button leftBtn;
    private TextView titleTv;
    private Button rightBtn;

    public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This constructor and the three-argument one do not call init, so an instance made through
     * them has no children and all three getters return null.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The children go into this inner container, which fills the view, rather than directly
        // into this view.
        RelativeLayout titleBarContainer = new RelativeLayout(context);
        titleBarContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        titleBarContainer.setBackgroundDrawable(NinePatchUtils
                .decodeDrawableFromAsset(context,
                        "supersdk/ewan_supersdk_title_bg.9.png"));

        // left btn
        leftBtn = new Button(context);
        // The left button is 35dp high, converted to pixels for the current screen; its width
        // wraps the text but is at least 70dp (see setMinWidth below).
        RelativeLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, ImageUtil.dip2px(context, 35));
        lp.leftMargin = ImageUtil.dip2px(context, 10);
        // With no horizontal rule the button stays at the left edge, 10dp in, and this rule
        // centres it vertically.
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        leftBtn.setLayoutParams(lp);
        leftBtn.setShadowLayer(1, 0, 1, 0xFF76E2F6);
        leftBtn.setText("返回");
        leftBtn.setTextColor(0xFF013C6B);
        leftBtn.setMinWidth(ImageUtil.dip2px(context, 70));
        titleBarContainer.addView(leftBtn);

        // title
        titleTv = new TextView(context);
        RelativeLayout.LayoutParams titleLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title in the whole bar, independent of the widths of the
        // two buttons.
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleTv.setLayoutParams(titleLp);
        titleTv.setTextSize(18);
        titleTv.setTextColor(0xFF013C6B);
        titleTv.setShadowLayer(1, 0, 1, 0xFF76E2F6);
        titleBarContainer.addView(titleTv);

        // right
        rightBtn = new Button(context);
        // The right button has a fixed 20x20dp size and shows only its background image, with no
        // text.
        RelativeLayout.LayoutParams rightLp = new LayoutParams(
                ImageUtil.dip2px(context, 20), ImageUtil.dip2px(context, 20));
        rightLp.rightMargin = ImageUtil.dip2px(context, 10);
        // ALIGN_PARENT_RIGHT together with the 10dp rightMargin places the button 10dp from the
        // right edge.
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        rightBtn.setLayoutParams(rightLp);
        rightBtn.setMinWidth(ImageUtil.dip2px(context, 70));
        rightBtn.setBackgroundDrawable(NinePatchUtils
                .decodeDrawableFromAsset(context,
                        "supersdk/ewan_supersdk_close.png"));

        rightBtn.setShadowLayer(1, 0, 1, 0xFF76E2F6);
        rightBtn.setTextColor(0xFF013C6B);
        titleBarContainer.addView(rightBtn);

        // The inner container is the only child of this view; nothing is added if init does not
        // run.
        this.addView(titleBarContainer);
    }

    /**
     * The getters hand back the instances made in init, so callers can attach click listeners and
     * change text.
     */
    public Button getLeftBtn() {
        return leftBtn;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public TextView getTitleTv() {
        return titleTv;
    }
}
