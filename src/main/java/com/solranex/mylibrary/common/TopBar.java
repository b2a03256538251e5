/*
 * Implements a title bar with an optional title, subtitle, and left and right buttons that each
 * combine an image and a text. initFromAttributes reads everything from XML, hides each part whose
 * attribute is absent, and sets a click listener on a button container only when that side got an
 * image or a text. The setters later show a part and register the listener if it was not yet
 * registered, tracked by the two clickable flags. onClick routes by container id to the pressed
 * callbacks, and the left side falls back to back navigation.
 */
package com.solranex.mylibrary.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solranex.mylibrary.R;

/**
 * 顶部的标题栏
 * 主标题、副标题、左边按钮、右边按钮、背景
 */
public class TopBar extends RelativeLayout implements View.OnClickListener {
    /**
     * Result of inflating into this bar, which is the bar itself, since inflate returns the root
     * when attaching. Used to look up the button containers after construction.
     */
    private View v;
    private TextView titleTv;
    private TextView subtitleTv;
    private ImageView leftBtnIv;
    private TextView leftBtnTv;
    private ImageView rightBtnIv;
    private TextView rightBtnTv;
    /**
     * True once a click listener is set on that side's container, so the setters register it only
     * once.
     */
    private boolean leftBtnClickable;
    private boolean rightBtnClickable;
    private OnBtnPressed onLeftBtnPressed;
    private OnBtnPressed onRightBtnPressed;

    public TopBar(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public TopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    public void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);

        // When true, the layout's background is replaced by transparent so whatever lies behind
        // the bar shows through.
        boolean disableCustomBackgroundColor = ta.getBoolean(R.styleable.TopBar_disableCustomBackgroundColor, false);

        String title = ta.getString(R.styleable.TopBar_barTitle);
        String subtitle = ta.getString(R.styleable.TopBar_barSubtitle);
        String leftBtnText = ta.getString(R.styleable.TopBar_leftButtonText);
        Drawable leftBtnDrawable = ta.getDrawable(R.styleable.TopBar_leftButtonImage);
        String rightBtnText = ta.getString(R.styleable.TopBar_rightButtonText);
        Drawable rightBtnDrawable = ta.getDrawable(R.styleable.TopBar_rightButtonImage);

        // White is the shared default, and each specific color falls back to textColor. Setting
        // only textColor recolors all four texts, while, for example, titleTextColor overrides
        // just the title.
        int textColor = ta.getColor(R.styleable.TopBar_textColor, Color.WHITE);
        int titleTextColor = ta.getColor(R.styleable.TopBar_titleTextColor, textColor);
        int subtitleTextColor = ta.getColor(R.styleable.TopBar_subtitleTextColor, textColor);
        int leftTextColor = ta.getColor(R.styleable.TopBar_leftTextColor, textColor);
        int rightTextColor = ta.getColor(R.styleable.TopBar_rightTextColor, textColor);

        ta.recycle();

        v = LayoutInflater.from(getContext()).inflate(R.layout.top_bar, this);
        if (disableCustomBackgroundColor) v.findViewById(R.id.ly_topbarlayout).setBackgroundColor(Color.TRANSPARENT);

        titleTv = (TextView) v.findViewById(R.id.tv_title);
        titleTv.setTextColor(titleTextColor);
        if (title == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        subtitleTv = (TextView) v.findViewById(R.id.tv_subtitle);
        subtitleTv.setTextColor(subtitleTextColor);
        if (subtitle == null) {
            subtitleTv.setVisibility(View.GONE);
        } else {
            subtitleTv.setVisibility(View.VISIBLE);
            subtitleTv.setText(subtitle);
        }

        leftBtnIv = (ImageView) v.findViewById(R.id.iv_btn_left);
        if (leftBtnDrawable == null) {
            leftBtnIv.setVisibility(View.GONE);
        } else {
            // Either an image or a text makes a side clickable. With neither, the container gets
            // no listener and tapping it does nothing.
            leftBtnClickable = true;
            leftBtnIv.setVisibility(View.VISIBLE);
            leftBtnIv.setImageDrawable(leftBtnDrawable);
        }

        leftBtnTv = (TextView) v.findViewById(R.id.tv_btn_left);
        leftBtnTv.setTextColor(leftTextColor);
        if (leftBtnText == null) {
            leftBtnTv.setVisibility(View.GONE);
        } else {
            leftBtnClickable = true;
            leftBtnTv.setVisibility(View.VISIBLE);
            leftBtnTv.setText(leftBtnText);
        }

        rightBtnIv = (ImageView) v.findViewById(R.id.iv_btn_right);
        if (rightBtnDrawable == null) {
            rightBtnIv.setVisibility(View.GONE);
        } else {
            rightBtnClickable = true;
            rightBtnIv.setVisibility(View.VISIBLE);
            rightBtnIv.setImageDrawable(rightBtnDrawable);
        }

        rightBtnTv = (TextView) v.findViewById(R.id.tv_btn_right);
        rightBtnTv.setTextColor(rightTextColor);
        if (rightBtnText == null) {
            rightBtnTv.setVisibility(View.GONE);
        } else {
            rightBtnClickable = true;
            rightBtnTv.setVisibility(View.VISIBLE);
            rightBtnTv.setText(rightBtnText);
        }

        // Listeners go on the containers rather than on the image or text, so the whole area
        // responds and onClick matches on the container ids.
        if (leftBtnClickable) v.findViewById(R.id.ly_btn_left).setOnClickListener(this);
        if (rightBtnClickable) v.findViewById(R.id.ly_btn_right).setOnClickListener(this);
    }

    /**
     * Only replaces the text; a title hidden at inflation for lack of barTitle stays hidden. The
     * same holds for setSubTitle.
     */
    public void setTitle(String text) {
        titleTv.setText(text);
    }

    public void setSubTitle(String text) {
        subtitleTv.setText(text);
    }

    /**
     * 设置后左边按钮变为可点击
     */
    public void setLeftBtnImage(int resId) {
        // Shown even when the bar was inflated without a left image.
        leftBtnIv.setImageResource(resId);
        leftBtnIv.setVisibility(View.VISIBLE);
        if (!leftBtnClickable) {
            leftBtnClickable = true;
            v.findViewById(R.id.ly_btn_left).setOnClickListener(this);
        }
    }

    /**
     * 设置后左边按钮变为可点击
     */
    public void setLeftBtnText(String text) {
        leftBtnTv.setText(text);
        leftBtnTv.setVisibility(View.VISIBLE);
        if (!leftBtnClickable) {
            leftBtnClickable = true;
            v.findViewById(R.id.ly_btn_left).setOnClickListener(this);
        }
    }

    /**
     * 设置后右边按钮变为可点击
     */
    public void setRightBtnImage(int resId) {
        rightBtnIv.setImageResource(resId);
        rightBtnIv.setVisibility(View.VISIBLE);
        if (!rightBtnClickable) {
            rightBtnClickable = true;
            v.findViewById(R.id.ly_btn_right).setOnClickListener(this);
        }
    }

    /**
     * 设置后右边按钮变为可点击
     */
    public void setRightBtnText(String text) {
        rightBtnTv.setText(text);
        rightBtnTv.setVisibility(View.VISIBLE);
        if (!rightBtnClickable) {
            rightBtnClickable = true;
            v.findViewById(R.id.ly_btn_right).setOnClickListener(this);
        }
    }

    /**
     * The right button's container (image and text), e.g. as the anchor of a drop-down.
     */
    public View getRightButtonLayout() {
        return v.findViewById(R.id.ly_btn_right);
    }

    public void setOnLeftBtnPressed(OnBtnPressed onLeftBtnPressed) {
        this.onLeftBtnPressed = onLeftBtnPressed;
    }

    /**
     * Replaces both callbacks. A null left callback restores the back-navigation default, and a
     * null right callback makes right taps do nothing.
     */
    public void setOnBtnPressed(OnBtnPressed onLeftBtnPressed, OnBtnPressed onRightBtnPressed) {
        this.onLeftBtnPressed = onLeftBtnPressed;
        this.onRightBtnPressed = onRightBtnPressed;
    }

    public void setOnRightBtnPressed(OnBtnPressed onRightBtnPressed) {
        this.onRightBtnPressed = onRightBtnPressed;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_btn_left) {
            // 左边按钮未设置监听时默认执行返回
            if (onLeftBtnPressed == null) {
                // Only an Activity context can go back; with any other context the tap has no
                // effect.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            } else onLeftBtnPressed.onPressed();
        } else if (id == R.id.ly_btn_right) {
            if (onRightBtnPressed != null) onRightBtnPressed.onPressed();
        }
    }

    public interface OnBtnPressed {
        void onPressed();
    }
}
