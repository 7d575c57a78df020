/*
 * Adapts a list of hyphen-separated date strings for BaseHorizontalScrollViewAdapter, labelling
 * each cell with the second and third parts joined by a slash. Every cell is one seventh of the
 * screen width, read once in the constructor, and getView reuses each row's ViewHolder tag.
 */
package com.mivoto.cpluse.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.mivoto.cpluse.R;

import java.util.List;

public class WeekHorizontalScrollViewAdapter extends BaseHorizontalScrollViewAdapter{
    private LayoutInflater inflater;
    private Context context;
    private List<String> dates;
    DisplayMetrics displayMetrics;

    public WeekHorizontalScrollViewAdapter(Context context, List<String> dates) {
        super(context, dates);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dates = dates;
        // Screen width is captured only here, so later size changes such as rotation do not reach
        // the cell width.
        WindowManager wm2 = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        wm2.getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_date, null);
            viewHolder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Integer division, e.g. 1080 / 7 = 154 pixels, so up to six pixels of the width are left
        // over across seven cells.
        viewHolder.txtDay.setWidth(displayMetrics.widthPixels / 7);
        // Keeps parts 1 and 2 of the split, so a string shaped year-MM-dd becomes MM/dd; a string
        // with fewer than two hyphens throws ArrayIndexOutOfBoundsException.
        viewHolder.txtDay.setText(dates.get(i).split("-")[1] + "/" + dates.get(i).split("-")[2]);
        return convertView;
    }

    private class ViewHolder {
        TextView txtDay;
    }
}
