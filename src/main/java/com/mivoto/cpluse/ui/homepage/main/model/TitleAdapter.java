/*
 * Shows a row of icons for choosing a page, drawing each item's selected or normal image, with a
 * marker visible only on the selected one. Selection lives in the TitleBean flags together with
 * selectedPosition: setSelectedPosition moves it and redraws, while a tap updates the flags and
 * passes the tapped position to the registered IRecyclerViewItemClickListener. Each icon carries
 * its position in a view tag, so the single shared onClick knows which item was tapped.
 */
package com.mivoto.cpluse.ui.homepage.main.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.main.model.entity.TitleBean;
import com.mivoto.cpluse.ui.homepage.main.otherinterface.IRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private final String className=TitleAdapter.class.getSimpleName();
    private List<TitleBean> beans=new ArrayList<>();

    /**
     * Index treated as selected at start, so setSelectedPosition(0) returns early without touching
     * the beans.
     */
    private int selectedPosition = 0;
    private Context context;
    public TitleAdapter(Context context){
        this.context=context;
    }
    public void setBeans(List<TitleBean> beans){
        // Keeps the caller's list itself, so later setSelected calls change the caller's beans.
        this.beans=beans;
        notifyDataSetChanged();
    }
    private IRecyclerViewItemClickListener itemClickListener;
    public void setOnItemClickListener(IRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.recycler_item_title, parent, false);
        return new MyViewHolder(itemView);
    }
    public void bindViewHolder(MyViewHolder holder, final int position) {
        // The listener tag marks an icon that already has this adapter as its click listener, so
        // recycled holders are not set up twice.
        if (holder.icon.getTag(R.id.tag_listener) == null) {
            holder.icon.setOnClickListener(this);
        }
        holder.icon.setTag(R.id.tag_listener, 1);
        // Stored on every bind because a recycled view may now show a different item.
        holder.icon.setTag(R.id.tag_position, position);
        TitleBean bean=beans.get(position);
       if(!bean.isSelected()){
           holder.icon.setImageResource(bean.getNormalImage());
           holder.selectIcon.setVisibility(View.INVISIBLE);
       }else {
           holder.icon.setImageResource(bean.getSelectedImage());
           holder.selectIcon.setVisibility(View.VISIBLE);
       }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

  private void clearSelection(){
        for(int i=0;i<beans.size();i++){
            TitleBean b=beans.get(i);
            b.setSelected(false);
        }
  }
    /**
     * If the old index is past the end of the list, for example after setBeans with fewer items,
     * every bean is cleared instead. The new position must be in range, or beans.get throws.
     */
    public void setSelectedPosition(int position) {
        if (position == this.selectedPosition) {
            return;
        }
        if(this.selectedPosition<beans.size()){
            TitleBean bSelect=beans.get(this.selectedPosition);
            bSelect.setSelected(false);
        }else {
            clearSelection();
        }
        TitleBean bSelect=beans.get( position);
        bSelect.setSelected(true);
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Read back from the tag written in bindViewHolder.
        int position = (int) v.getTag(R.id.tag_position);
        // Only the bean flags change here; selectedPosition and the redraw are not updated in this
        // method.
        if (position != selectedPosition) {
            if(selectedPosition<beans.size()){
                TitleBean oldSelect=beans.get(selectedPosition);
                oldSelect.setSelected(false);
            }else {
                clearSelection();
            }
            TitleBean bSelect=beans.get( position);
            bSelect.setSelected(true);
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
    }

   public int getSelectedPosition(){
        return this.selectedPosition;
   }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }
    class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView selectIcon;

        public MyViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.title_iv);
            selectIcon = (ImageView) view.findViewById(R.id.ivSelect);
        }
    }
}
