/*
 * A five-star rating display that turns an integer score into full, half and empty star images,
 * one score point per half star. The stars come from an inflated layout. The constructor applies a
 * score from the styled attribute at index 2 when it is present, and callers can change it later
 * with setRate.
 */
package com.book.assistant.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.book.assistant.R;

public class StarView extends LinearLayout {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children of this
        // LinearLayout.
        View v = LayoutInflater.from(context).inflate(R.layout.view_star_rate, this);

        star1 = v.findViewById(R.id.star1);
        star2 = v.findViewById(R.id.star2);
        star3 = v.findViewById(R.id.star3);
        star4 = v.findViewById(R.id.star4);
        star5 = v.findViewById(R.id.star5);

        // Read after the five stars are looked up, because setRate writes to all of them.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        if (array.hasValue(2)) {
            int score = array.getInt(2, 0);
            setRate(score);
        }
        array.recycle();
    }

    public void setRate(int score) {
        // Every branch sets all five images, so no star keeps its look from an earlier score. An
        // odd score n gives (n-1)/2 full stars followed by a half star, and an even score n gives
        // n/2 full stars, filling from star1 upward.
        switch (score) {
            // Score 1: a half star on star1 only.
            case 1:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_unselect);
                star1.setImageResource(R.mipmap.small_star_select_half);
                break;
            // Score 2: star1 full, the rest empty.
            case 2:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_unselect);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 3: one full star, then a half star on star2.
            case 3:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_select_half);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 4: two full stars.
            case 4:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 5: two full stars and a half on star3.
            case 5:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_select_half);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 6: three full stars.
            case 6:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 7: three full stars and a half on star4.
            case 7:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_select_half);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 8: four full stars, star5 empty.
            case 8:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_select);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 9: four full stars and a half on star5.
            case 9:
                star5.setImageResource(R.mipmap.small_star_select_half);
                star4.setImageResource(R.mipmap.small_star_select);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Score 10: all five full.
            case 10:
                star5.setImageResource(R.mipmap.small_star_select);
                star4.setImageResource(R.mipmap.small_star_select);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 0, negative scores and any score above 10 show five empty stars.
            default:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_unselect);
                star1.setImageResource(R.mipmap.small_star_unselect);
        }
    }
}
