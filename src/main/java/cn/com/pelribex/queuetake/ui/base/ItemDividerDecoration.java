/*
 * Reserves space around each RecyclerView child and paints divider strips into that space,
 * choosing the pattern from the layout manager. getItemOffsets and onDraw make the same three-way
 * choice: a plain LinearLayoutManager in horizontal orientation, one in vertical orientation, or
 * any other manager, which is handled as a grid. Offsets are dividerSize on both sides along the
 * scroll axis, or on all four sides for grids, and each draw helper places strips of that same
 * width against the child's margins. For grids, drawMode 0 draws inner lines only and any other
 * value also draws the outer border. In every helper the drawable is drawn first when non-null,
 * then the paint.
 */
package cn.com.pelribex.queuetake.ui.base;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only consulted for grids: 0 selects drawGrid, any other value selects drawGridWithEdges.
     */
    private int drawMode;
    /**
     * Width in pixels of each reserved gap and of each painted strip.
     */
    private int dividerSize;
    /**
     * Only stored; the drawing uses the colour already set on dividerPaint.
     */
    private int dividerColor = Color.WHITE;
    private Paint dividerPaint;
    /**
     * Nothing in this class assigns it, so every divider != null branch is skipped and the strips
     * come from dividerPaint alone.
     */
    private Drawable divider;

    public ItemDividerDecoration(int dividerSize, int dividerColor, int drawMode) {
        this.dividerSize = dividerSize;
        this.dividerColor = dividerColor;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setStrokeWidth(dividerSize * 2);
        this.drawMode = drawMode;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // With no layout manager there is no orientation or span to work from, so outRect is left
        // as RecyclerView passed it.
        if (parent.getLayoutManager() == null) {
            return;
        }
        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be excluded here or
        // grids would get single-axis offsets.
        if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == OrientationHelper.HORIZONTAL) {
                // Each item gets dividerSize on its left and right, so two neighbours sit 2 *
                // dividerSize apart, e.g. 2 px when dividerSize is 1.
                outRect.set(dividerSize, 0, dividerSize, 0);
            } else {
                outRect.set(0, dividerSize, 0, dividerSize);
            }
        } else {
            // Grid cells get dividerSize on every side, leaving 2 * dividerSize between
            // neighbouring cells and dividerSize at the outer edges.
            outRect.set(dividerSize, dividerSize, dividerSize, dividerSize);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() == null) {
            return;
        }

        // Mirrors the choice in getItemOffsets so the strips land in the space reserved there; a
        // horizontal list needs vertical strips between items, hence drawVertical.
        if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == OrientationHelper.HORIZONTAL) {
                drawVertical(c, parent);
            } else {
                drawHorizontal(c, parent);
            }
        } else {
            if (drawMode == 0) {
                drawGrid(c, parent);
            } else {
                drawGridWithEdges(c, parent);
            }
        }
    }


    /**
     * Draws one strip per visible child, spanning the parent's height inside its top and bottom
     * padding and starting just right of the child's right margin, so it fills the right half of
     * the gap from getItemOffsets.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight()
                - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right =
                    left + dividerSize;//分割线的宽度
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }


    /**
     * Vertical-list counterpart of drawVertical: a strip across the padded width, just below each
     * visible child's bottom margin.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth()
                - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Draws inner grid lines only: a strip under each child whose index is below bottomEdge, and a
     * strip right of each child that is not in the last column. The index i counts visible
     * children, not adapter positions.
     */
    private void drawGrid(Canvas c, RecyclerView parent) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int childCount = parent.getChildCount();
        // With spanCount 3 and 9 children: 9 / 3 - 1 = 2, times 3 gives 6, so rows one and two get
        // bottom strips and the last row does not. With 2 children, fewer than the span,
        // bottomEdge becomes 2 and both get one.
        int bottomEdge = parent.getChildCount() / gridLayoutManager.getSpanCount() - 1;
        if (bottomEdge < 1) {
            bottomEdge = 1;
        }
        bottomEdge = bottomEdge * gridLayoutManager.getSpanCount();
        if (parent.getChildCount() < gridLayoutManager.getSpanCount()) {
            bottomEdge = parent.getChildCount();
        }
        // Index of the last cell in the current row; with spanCount 3 it takes 2, 5, 8 and so on,
        // which matches the last column only while every child takes a single span.
        int rightEdge = gridLayoutManager.getSpanCount() - 1;
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            if (i < bottomEdge) {
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + dividerSize;
                // The strip reaches dividerSize past both side margins so it also covers the
                // crossings with the vertical strips.
                final int left = child.getLeft() - params.leftMargin - dividerSize;
                final int right = child.getRight() + params.rightMargin + dividerSize;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }


            if (i != rightEdge) {

                // Extended by dividerSize above and below, for the same crossing cover as the
                // horizontal strip.
                final int top = child.getTop() - params.topMargin - dividerSize;
                final int bottom = child.getBottom() + params.bottomMargin + dividerSize;

                final int left = child.getRight() + params.rightMargin;
                final int right = left + dividerSize;

                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            } else {
                // the last column moves on by one row
                rightEdge += gridLayoutManager.getSpanCount();
            }
        }
    }

    /**
     * Draws a bottom and a right strip for every child, a top strip for children with i <
     * spanCount and a left strip for children with i % spanCount == 0, so with the four-sided
     * offsets each cell is boxed on all sides. With spanCount 3, children 0, 1 and 2 get top
     * strips and 0, 3 and 6 get left strips.
     */
    private void drawGridWithEdges(Canvas c, RecyclerView parent) {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int childCount = parent.getChildCount();
        int spanCount = gridLayoutManager.getSpanCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();

            final int bottomBorderTop = child.getBottom() + params.bottomMargin;
            final int bottomBorderBottom = bottomBorderTop + dividerSize;
            final int bottomBorderLeft = child.getLeft() - params.leftMargin - dividerSize;
            final int bottomBorderRight = child.getRight() + params.rightMargin + dividerSize;


            if (divider != null) {
                divider.setBounds(bottomBorderLeft, bottomBorderTop, bottomBorderRight, bottomBorderBottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(bottomBorderLeft, bottomBorderTop, bottomBorderRight, bottomBorderBottom, dividerPaint);
            }

            final int rightBorderTop = child.getTop() - params.topMargin - dividerSize;
            final int rightBorderBottom = child.getBottom() + params.bottomMargin + dividerSize;

            final int rightBorderLeft = child.getRight() + params.rightMargin;
            final int rightBorderRight = rightBorderLeft + dividerSize;

            if (divider != null) {
                divider.setBounds(rightBorderLeft, rightBorderTop, rightBorderRight, rightBorderBottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(rightBorderLeft, rightBorderTop, rightBorderRight, rightBorderBottom, dividerPaint);
            }
            if (i < spanCount) {
                // Sits in the dividerSize gap that getItemOffsets left above the first row.
                final int topBorderBottom = child.getTop() - params.topMargin;
                final int topBorderTop = topBorderBottom - dividerSize;

                final int topBorderLeft = child.getLeft() - params.leftMargin - dividerSize;
                final int topBorderRight = child.getRight() + params.rightMargin + dividerSize;


                if (divider != null) {
                    divider.setBounds(topBorderLeft, topBorderTop, topBorderRight, topBorderBottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(topBorderLeft, topBorderTop, topBorderRight, topBorderBottom, dividerPaint);
                }
            }
            if (i % spanCount == 0) {
                final int leftBorderTop = child.getTop() - params.topMargin - dividerSize;
                final int leftBorderBottom = child.getBottom() + params.bottomMargin + dividerSize;

                // Starts dividerSize left of the child's left margin, filling the outer gap left
                // of the first column.
                final int leftBorderLeft = child.getLeft() - params.leftMargin - dividerSize;
                final int leftBorderRight = leftBorderLeft + dividerSize;
                if (divider != null) {
                    divider.setBounds(leftBorderLeft, leftBorderTop, leftBorderRight, leftBorderBottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(leftBorderLeft, leftBorderTop, leftBorderRight, leftBorderBottom, dividerPaint);
                }

            }
        }
    }
}
