/*
 * A GridView that ignores the height limit from its parent and measures against a very large
 * AT_MOST bound, so it sizes itself to all of its rows.
 */
package com.belrivio.games.pack1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid take the full height of its content
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The bound is shifted right by two because MeasureSpec keeps the mode in the top two bits
        // of the int. The width spec is passed through unchanged.
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
