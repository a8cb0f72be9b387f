/*
 * Lists saved stories with a name and a preview image, reporting a tap with the story's name and a
 * long press with its id and name. Both listeners are public fields that the setters at the end
 * assign. Either may stay null, in which case that gesture is still handled but nobody is told.
 * The list is the caller's own, so changes made there show after the adapter is notified.
 */
package com.LanvoZa.instastorymaker.Smartadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.Smartdata.Story;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class StoryAdapter extends  RecyclerView.Adapter<StoryAdapter.ViewHolder> {

    private ArrayList<Story> listStory = new ArrayList<>();
    private Context context;
    public interface OnItemClickedListener {
        void onItemClick(String name);
    }
    public OnItemClickedListener onItemClickedListener;
    public interface OnItemLongClickListener {
        /**
         * Gets the story's id alongside its name; the adapter discards the boolean this returns.
         */
        boolean onItemLongClick(int id, String name);
    }
    public OnItemLongClickListener onItemLongClickListener;
    public StoryAdapter(Context context, ArrayList<Story> listStory) {
        this.listStory = listStory;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  final int position) {
        final Story story =listStory.get(position);
        holder.tvName.setText(story.getName());
        // Glide loads whatever story.getImage() holds into the preview, and the defaut drawable is
        // shown instead if that load fails.
        Glide.with(context)
                .load(story.getImage())

                .error(R.drawable.defaut)
                .into(holder.imStory);

        // Both gestures use the FrameLayout around the cell and read the story captured at bind
        // time.
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClick(story.getName());
                }
            }
        });
        holder.line.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(story.getId(),story.getName());
                }
                // Consumes the long press, so lifting the finger does not also open the story.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listStory.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        ImageView imStory;
        FrameLayout line;
        /**
         * Looks up the three views once per created cell, so binding only has to fill them.
         */
        public ViewHolder(View view){
            super(view);
            tvName=view.findViewById(R.id.tvNameStory);
            imStory=view.findViewById(R.id.imStory);
            line=view.findViewById(R.id.line);

        }
    }
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }
}
