/*
 * Binds a list of file names to a RecyclerView: each item inflates item_shop, and Glide loads the
 * named picture from the app's assets "start" folder into that item's image view.
 */
package com.LanvoZa.instastorymaker.Smartadapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.LanvoZa.instastorymaker.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the pictures of the assets "start" folder, one per item, by file name.
 */
public class SmartShopAdapter extends RecyclerView.Adapter<SmartShopAdapter.ViewHolder> {

    /**
     * Held by reference as passed in, so getItemCount and each bind read the caller's list as it
     * is at that moment.
     */
    private ArrayList<String> listShop;

    public SmartShopAdapter(ArrayList<String> listShop) {
        this.listShop = listShop;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext())
                .load(Uri.parse("file:///android_asset/start/" + listShop.get(position)))
                .into(holder.imShop);
    }

    @Override
    public int getItemCount() {
        return listShop.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imShop;

        /**
         * imShop is looked up once per inflated view, so binding does no view search.
         */
        public ViewHolder(View view) {
            super(view);
            imShop = view.findViewById(R.id.imShop);
        }
    }
}
