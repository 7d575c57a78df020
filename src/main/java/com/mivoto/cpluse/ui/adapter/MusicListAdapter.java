/*
 * A ListView adapter over MusicInfo items that marks one row as playing and reports taps on
 * delete. setMusicList and setPlayingPosition both redraw the whole list. getView reuses any row
 * view it is given and resets its text, colour and click listener each time, so a reused row shows
 * nothing of its earlier item.
 */
package com.mivoto.cpluse.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.entity.MusicInfo;

import java.util.List;

/**
 * Rows of the sleep-music list: the title (the playing one in the accent colour) and a delete
 * button that passes the row's position to the delete event.
 */
public class MusicListAdapter extends BaseAdapter {
    public interface DeleteEvent {
        void onDelete(int position);
    }

    private Context context;
    private List<MusicInfo> musicList;
    /**
     * -1 matches no row, so no title is highlighted until a position is set.
     */
    private int playingPosition = -1;
    private DeleteEvent deleteEvent;

    public MusicListAdapter(Context context, List<MusicInfo> musicList) {
        this.context = context;
        this.musicList = musicList;
    }

    public void setMusicList(List<MusicInfo> musicList) {
        this.musicList = musicList;
        notifyDataSetChanged();
    }

    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    public void setDeleteEvent(DeleteEvent deleteEvent) {
        this.deleteEvent = deleteEvent;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Object getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable once rows are deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is only inflated when there is no view to reuse; otherwise the old view is filled
        // in again below.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_music, null);
        }
        TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
        txtName.setText(musicList.get(position).getTitle());
        txtName.setTextColor(position == playingPosition ? 0xFFEB5F12 : 0xFFFFFFFF);
        // A new listener is set on every bind and holds this call's position, so a reused view
        // reports its current row, not its earlier one.
        convertView.findViewById(R.id.ivDelete).setOnClickListener(v -> {
            // Taps made before setDeleteEvent is called are ignored.
            if (deleteEvent != null) {
                deleteEvent.onDelete(position);
            }
        });
        return convertView;
    }
}
