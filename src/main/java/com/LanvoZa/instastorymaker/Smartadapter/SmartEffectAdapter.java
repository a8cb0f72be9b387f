/*
 * Shows a row of blend swatches, tinting each cell's image with one of eighteen color resources
 * picked by the Blend's path value, and shows the edit icon on the item clicked last. A click
 * updates the Blend objects' check flags and the lastPos index, and tells the listener which path
 * was chosen, or 0 when the choice is cleared. It then rebinds every cell so the icons follow the
 * flags. The adapter works on the caller's own list, so the check flags it sets are seen by
 * whoever holds that list.
 */
package com.LanvoZa.instastorymaker.Smartadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.LanvoZa.instastorymaker.R;
import com.LanvoZa.instastorymaker.Smartdata.Blend;

import java.util.ArrayList;

public class SmartEffectAdapter extends  RecyclerView.Adapter<SmartEffectAdapter.ViewHolder>  {


    /**
     * Receives the path of the newly selected blend, or 0 when a second click on the selected item
     * clears it.
     */
    public interface OnItemClickedListener {
        void onItemClick(int effect);
    }
    /**
     * The initializer is replaced by the constructor's argument, so the setCheck calls below
     * change the caller's Blend objects.
     */
    ArrayList<Blend> listEffect = new ArrayList<>();
    public OnItemClickedListener onItemClickedListener;
    private Context context;
    /**
     * Adapter position of the item this adapter last checked, or -1 when none; it starts at -1
     * whatever check flags the list already carries.
     */
    private int lastPos = -1;
    public SmartEffectAdapter(Context context, ArrayList<Blend> listEffect) {
        this.context=context;
        this.listEffect=listEffect;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Blend blend = listEffect.get(position);

        // Paths 1 to 18 map one to one onto mcolor1 to mcolor18; any other value falls through the
        // switch and sets no filter in this call.
        switch (blend.getPath()){
            case 1:holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor1));

                break;
            case 2: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor2));

                break;
            case 3: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor3));

                break;
            case 4: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor4));

                break;
            case 5: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor5));

                break;
            case 6: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor6));

                break;
            case 7: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor7));

                break;
            case 8: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor8));

                break;
            case 9: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor9));

                break;
            case 10: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor10));

                break;
            case 11: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor11));

                break;
            case 12: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor12));

                break;
            case 13: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor13));

                break;
            case 14: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor14));

                break;
            case 15: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor15));

                break;
            case 16: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor16));

                break;
            case 17: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor17));

                break;
            case 18: holder.imBlend.setColorFilter(context.getResources().getColor(R.color.mcolor18));

                break;

        }

        // The icon follows the stored flag rather than lastPos, so the rebind at the end of the
        // click handler hides it on the cell that lost its check.
        if(blend.isCheck())
            holder.imEdit.setVisibility(View.VISIBLE);
        else holder.imEdit.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with lastPos -1, clicking position 2 checks it and sets lastPos to 2;
                // clicking position 5 then unchecks item 2, checks item 5 and sets lastPos to 5.
                if (position != lastPos) {

                    if (lastPos != -1) {
                        listEffect.get(lastPos).setCheck(false);

                    }
                    blend.setCheck(true);
                    holder.imEdit.setVisibility(View.VISIBLE);
                    lastPos = position;
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClick(blend.getPath());
                    }
                } else {
                    // Clicking the same position again toggles it: a checked item is cleared,
                    // lastPos returns to -1 and the listener gets 0, while an unchecked one is
                    // checked again and its path is sent.
                    if(blend.isCheck()) {
                        holder.imEdit.setVisibility(View.GONE);
                        blend.setCheck(false);
                        lastPos = -1;
                        if (onItemClickedListener != null) {
                            onItemClickedListener.onItemClick(0);
                        }
                    }else{
                        holder.imEdit.setVisibility(View.VISIBLE);
                        blend.setCheck(true);
                        if (onItemClickedListener != null) {
                            onItemClickedListener.onItemClick(blend.getPath());
                        }
                        lastPos = position;

                    }
                }
                // Rebinds all cells so the previously checked item's icon is hidden and each cell
                // gets a new click listener holding its current position.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return listEffect.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imBlend;
        ImageView imEdit;
        public ViewHolder(View view){
            super(view);
            imBlend=view.findViewById(R.id.imBlend);
            imEdit=view.findViewById(R.id.imEdit);

        }
    }
    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }
}
