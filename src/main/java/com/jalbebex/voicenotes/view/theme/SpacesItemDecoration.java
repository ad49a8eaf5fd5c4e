package com.jalbebex.voicenotes.view.theme;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the given space in pixels around each item of a list; only the first item gets it on top,
 * so neighbouring items are spaced once.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Between items only the bottom offset applies. With space 16, neighbours sit 16 px apart,
        // and the first item sits 16 px from the top.
        outRect.top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
    }
}
