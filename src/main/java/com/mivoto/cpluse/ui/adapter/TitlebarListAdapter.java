/*
 * Shows a list of TitleBean entries, each row with the bean's normal image, its text and a status
 * icon chosen by whether the bean is selected. getView inflates title_item only when no row is
 * recycled and keeps a ButterKnife-bound ViewHolder as the row's tag, so recycled rows reuse their
 * looked-up views.
 */
package com.mivoto.cpluse.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.ui.homepage.main.model.entity.TitleBean;

import java.util.List;

public class TitlebarListAdapter extends BaseAdapter {
    List<TitleBean> titles;
    private Context context;

    public TitlebarListAdapter(Context context, List<TitleBean> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int i) {
        return titles.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder=null;
        TitleBean titleBean=titles.get(i);
        if (view==null){
            view= LayoutInflater.from(context).inflate(R.layout.title_item, null);
            viewHolder=new ViewHolder(view);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)view.getTag();
        }
        viewHolder.ivItem.setBackgroundResource(titleBean.getNormalImage());
        viewHolder.txtLabel.setText(titleBean.getText());
        // Both branches set ivStatus, so a recycled row never keeps the previous bean's icon:
        // selected beans show deletetitle, all others jia.
        if (titleBean.isSelected()) {
            viewHolder.ivStatus.setBackgroundResource(R.mipmap.deletetitle);
        } else {
            viewHolder.ivStatus.setBackgroundResource(R.mipmap.jia);
        }
        return view;
    }

    static class ViewHolder {
        ImageView ivItem;
        ImageView ivStatus;
        TextView txtLabel;

        ViewHolder(View view) {
            // Fills ivItem, ivStatus and txtLabel through
            // TitlebarListAdapter$ViewHolder_ViewBinding; a missing id throws here, when the row
            // is first inflated.
            ButterKnife.bind(this, view);
        }
    }
}
