/*
 * Shows a rating as five star images, using a second star layout but the same scoring as StarView.
 * Each score point is half a star, from 1 (half of the first star) to 10 (five full stars). The
 * constructor reads the StarView attribute set, so the same XML score attribute at index 2 sets
 * the initial rating here. setRate can change it afterwards.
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

public class StarView1 extends LinearLayout {
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;

    public StarView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only the inflated layout differs from StarView. The star ids must exist in this layout,
        // or the lookups below return null.
        View v = LayoutInflater.from(context).inflate(R.layout.view_star_rate1, this);

        star1 = v.findViewById(R.id.star1);
        star2 = v.findViewById(R.id.star2);
        star3 = v.findViewById(R.id.star3);
        star4 = v.findViewById(R.id.star4);
        star5 = v.findViewById(R.id.star5);

        // Uses StarView's styleable, so a score given in XML for either view is read from the same
        // attribute index.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        if (array.hasValue(2)) {
            int score = array.getInt(2, 0);
            setRate(score);
        }
        array.recycle();
    }

    public void setRate(int score) {
        // Each case assigns an image to every star, so a lower score fully replaces a higher one.
        // A score s shows s/2 stars in integer division, plus a half star when s is odd; for
        // example, 5 gives 2 full stars and a half.
        switch (score) {
            // 1 shows half a star.
            case 1:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_unselect);
                star1.setImageResource(R.mipmap.small_star_select_half);
                break;
            // 2 shows one star.
            case 2:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_unselect);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 3 shows one and a half stars.
            case 3:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_select_half);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 4 shows two stars.
            case 4:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 5 shows two and a half stars.
            case 5:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_select_half);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 6 shows three stars.
            case 6:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 7 shows three and a half stars.
            case 7:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_select_half);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 8 shows four stars.
            case 8:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_select);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 9 shows four and a half stars.
            case 9:
                star5.setImageResource(R.mipmap.small_star_select_half);
                star4.setImageResource(R.mipmap.small_star_select);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // 10 shows the full five stars.
            case 10:
                star5.setImageResource(R.mipmap.small_star_select);
                star4.setImageResource(R.mipmap.small_star_select);
                star3.setImageResource(R.mipmap.small_star_select);
                star2.setImageResource(R.mipmap.small_star_select);
                star1.setImageResource(R.mipmap.small_star_select);
                break;
            // Scores outside 1 to 10, including 0, which the constructor uses as the attribute
            // default, leave all five stars empty.
            default:
                star5.setImageResource(R.mipmap.small_star_unselect);
                star4.setImageResource(R.mipmap.small_star_unselect);
                star3.setImageResource(R.mipmap.small_star_unselect);
                star2.setImageResource(R.mipmap.small_star_unselect);
                star1.setImageResource(R.mipmap.small_star_unselect);
        }
    }
}
