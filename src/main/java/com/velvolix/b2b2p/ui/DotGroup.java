/*
 * A row of indicator dots. setDotCount rebuilds one ImageView per page, and setCurrentDot shows
 * the selected image on one of them and the plain image on the rest. Counts of 0 or 1 give no
 * dots, so a single page shows no indicator.
 */
package com.velvolix.b2b2p.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvolix.b2b2p.R;

import java.util.ArrayList;

public class DotGroup extends LinearLayout {
    private ArrayList<ImageView> dots;
    public DotGroup(Context context) {
        super(context);
        init();
    }

    public DotGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        dots = new ArrayList<>();
    }
    public void setCurrentDot(int index) {
        // With 3 dots and index 1, the dots show plain, selected, plain. An index outside the
        // range leaves every dot plain.
        if(dots.size() > 1) {
            int count = dots.size();
            for(int i=0; i<count; i++) {
                if(i == index) {
                    dots.get(i).setImageResource(R.drawable.icon_home_dot_selected);
                } else {
                    dots.get(i).setImageResource(R.drawable.icon_home_dot);
                }
            }
        }
    }

    public void setDotCount(int count) {
        removeAllViews();
        // The list is cleared together with the views, so setCurrentDot never touches detached
        // dots.
        dots.clear();
        if(count > 1) {
            int margin = getResources().getDimensionPixelSize(R.dimen.padding_tiny);
            // One params object, with the padding_tiny margin on both sides, is shared by every
            // dot.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            for(int i=0; i<count; i++) {
                // New dots have no image, so they show nothing until setCurrentDot is called.
                ImageView view = new ImageView(getContext());
                addView(view, params);
                dots.add(view);
            }
        }
    }
}
