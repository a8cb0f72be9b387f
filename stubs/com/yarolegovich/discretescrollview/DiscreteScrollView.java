/*
 * Stand-in for the discrete-scrollview library, which no registry here serves: a small working
 * replacement with the members this app calls, written from its callers.
 */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of items that snaps one item to the centre and tells its listeners which
 * adapter position is centred: once when it first shows, then each time another item settles.
 */
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int currentPosition = NO_POSITION;
    private boolean centring;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub places items with a stock horizontal LinearLayoutManager and snaps them with a
        // LinearSnapHelper, unlike the library, which lays out and snaps items with its own layout
        // manager.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        new LinearSnapHelper().attachToRecyclerView(this);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransform();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransform();
        // The adapter scrolled its first item to the start edge: bring it to the centre once.
        if (currentPosition == NO_POSITION && !centring && getChildCount() > 0) {
            centring = true;
            post(new Runnable() {
                @Override
                public void run() {
                    View first = getChildAt(0);
                    scrollBy(offsetFromCentre(first), 0);
                    notifyCentred(first);
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        applyTransform();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            View nearest = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (nearest == null || Math.abs(offsetFromCentre(child)) < Math.abs(offsetFromCentre(nearest))) {
                    nearest = child;
                }
            }
            if (nearest != null) {
                notifyCentred(nearest);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCentred(View child) {
        int position = getChildAdapterPosition(child);
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (OnItemChangedListener listener : listeners) {
            listener.onCurrentItemChanged(getChildViewHolder(child), position);
        }
    }

    private int offsetFromCentre(View child) {
        return (child.getLeft() + child.getRight()) / 2 - getWidth() / 2;
    }

    private void applyTransform() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() > 0) {
                itemTransformer.transformItem(child, offsetFromCentre(child) / (float) child.getWidth());
            }
        }
    }
}
