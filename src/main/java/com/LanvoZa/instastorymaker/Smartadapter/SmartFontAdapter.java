/*
 * Lists fonts by name, drawing each name in its own typeface loaded from the app's assets, and
 * passes the tapped Font object to a listener set through setOnClickItemListener. ViewHolder is an
 * inner class so it can read the adapter's context when a cell is created.
 */
package com.LanvoZa.instastorymaker.Smartadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.Smartdata.Font;

import java.util.ArrayList;

public class SmartFontAdapter extends  RecyclerView.Adapter<SmartFontAdapter.ViewHolder> {

   private ArrayList<Font> listFont;

    public interface OnClickItemListener {
        void onClickItem(Font font);
    }
    Context context;
    private OnClickItemListener onClickItemListener;
    public  SmartFontAdapter(Context context, ArrayList<Font> list)
    {
        this.context=context;
        this.listFont=list;

    }
    @NonNull
    @Override
    public SmartFontAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new  SmartFontAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final SmartFontAdapter.ViewHolder holder, int position) {
            final Font font = listFont.get(position);
        holder.tvFont.setText(font.getName());
        // The typeface is built from the asset path fonts/ plus the Font's file name on every
        // bind, replacing the one the ViewHolder set.
        holder.tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font.getFont()));
        holder.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onClickItemListener != null) {
                    onClickItemListener.onClickItem(font);}
            }
        });

    }

    @Override
    public int getItemCount() {
        return listFont.size();
    }
    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener=onClickItemListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFont;

        public ViewHolder(View view){
            super(view);
            tvFont=view.findViewById(R.id.tvFont);
            // A fallback face for the cell; onBindViewHolder replaces it with the item's own font
            // each time the cell is bound.
            tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), "logo/SF-UI-Display-Light.otf"));
        }
    }

}
