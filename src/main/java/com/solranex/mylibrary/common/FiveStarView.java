/*
 * Displays a row of five star images as a rating control, with the filled count held in starNum.
 * Construction reads optional filled and empty drawables and a starting count from XML attributes,
 * falling back to bundled images and a count of 1. It then inflates the five stars and paints
 * them. Tapping star i sets the count to i+1 through setStarNumber and reports the zero-based
 * index to the listener.
 */
package com.solranex.mylibrary.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solranex.mylibrary.R;

/**
 * 适合做五星评分系统
 */
public class FiveStarView extends RelativeLayout implements View.OnClickListener {

    private OnStarClickListener onStarClickListener;
    private ImageView[] starIvs;
    private Drawable filledStar;
    private Drawable emptyStar;
    private int starNum;

    public FiveStarView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public FiveStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFromAttributes(context, attrs);
    }

    /**
     * Every constructor calls this; the code-only constructor passes null attrs, so every value
     * takes its default. The attributes are read and the TypedArray recycled before the layout is
     * inflated.
     */
    public void initFromAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FiveStarView);
        filledStar = ta.getDrawable(R.styleable.FiveStarView_filledStar);
        emptyStar = ta.getDrawable(R.styleable.FiveStarView_emptyStar);
        starNum = ta.getInt(R.styleable.FiveStarView_defaultStarNumber, 1);
        ta.recycle();
        if (filledStar == null) filledStar = getResources().getDrawable(R.mipmap.star_filled);
        if (emptyStar == null) emptyStar = getResources().getDrawable(R.mipmap.star_empty);
        View v = LayoutInflater.from(getContext()).inflate(R.layout.five_star, this);
        starIvs = new ImageView[]{
                (ImageView) v.findViewById(R.id.iv_star0),
                (ImageView) v.findViewById(R.id.iv_star1),
                (ImageView) v.findViewById(R.id.iv_star2),
                (ImageView) v.findViewById(R.id.iv_star3),
                (ImageView) v.findViewById(R.id.iv_star4)
        };
        for (int i = 0; i < starIvs.length; i++) {
            starIvs[i].setOnClickListener(this);
            // Star i is filled when i < starNum. With starNum 3, stars 0 to 2 are filled and 3 to
            // 4 are empty.
            starIvs[i].setImageDrawable(i < starNum ? filledStar : emptyStar);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < starIvs.length; i++) {
            // Tapping the third star (i = 2) stores 3 and passes 2 to the listener, which sees the
            // new count already painted.
            if (v.getId() == starIvs[i].getId()) {
                setStarNumber(i + 1);
                if (onStarClickListener != null) {
                    onStarClickListener.onStarClicked(i);
                    return;
                }
            }
        }
    }

    /**
     * No range check is made. Values above 5 fill all stars and 0 or less fill none, while
     * getStarNumber returns the value as given.
     */
    public void setStarNumber(int starNumber) {
        this.starNum = starNumber;
        for (int i = 0; i < starIvs.length; i++) {
            starIvs[i].setImageDrawable(i < starNum ? filledStar : emptyStar);
        }
    }

    public int getStarNumber() {
        return starNum;
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

    public interface OnStarClickListener {
        void onStarClicked(int starIndex);
    }
}
