/*
 * Shows frame images stored under the app's frame assets folder, one file name per item, loading
 * each as a bitmap through Glide. Tapping a cell's container passes that item's file name to the
 * listener set by setOnItemClickedListener; with no listener the tap does nothing.
 */
package com.LanvoZa.instastorymaker.Smartadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.LanvoZa.instastorymaker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import java.util.ArrayList;

public class SmartFrameAdapter extends RecyclerView.Adapter<SmartFrameAdapter.ViewHolder> {


    public interface OnItemClickedListener {
        void onItemClick(String name);
    }
   public OnItemClickedListener onItemClickedListener;
    /**
     * File names relative to the frame assets folder; the constructor replaces this empty list
     * with the caller's list.
     */
    ArrayList<String> listFrame = new ArrayList<>();
    private Context context;
    public SmartFrameAdapter(Context context, ArrayList<String> listFrame) {
        this.context=context;
        this.listFrame=listFrame;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SmartFrameAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final String frame = listFrame.get(position);
        // Bound to the cell's view, so a new load cancels the one a recycled cell still waits for.
        Glide.with(context).load(Uri.parse("file:///android_asset/frame/" + frame)).asBitmap().into(new BitmapImageViewTarget(holder.imFrame) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                holder.imFrame.setImageBitmap(resource);
            }
        });



        // The click is attached to the LinearLayout around the image, so the whole cell reacts to
        // taps.
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClick(frame);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listFrame.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imFrame;
        LinearLayout line;

        public ViewHolder(View view){
            super(view);
            imFrame=view.findViewById(R.id.imFrame);
            line=view.findViewById(R.id.line);


        }
    }
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }
}
