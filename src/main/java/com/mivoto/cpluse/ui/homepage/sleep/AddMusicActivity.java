/*
 * Lists every audio file the media store reports, lets the user tick several, and returns the
 * ticked tracks as MusicInfo objects. found and the title list are filled in the same order, so a
 * row's index in the list is also its index in found; both the pre-ticking and the result rely on
 * this.
 */
package com.mivoto.cpluse.ui.homepage.sleep;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivoto.cpluse.R;
import com.mivoto.cpluse.common.BaseActivity;
import com.mivoto.cpluse.entity.MusicInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks sleep music from the audio files on the device. The tracks of extra "musicList" start
 * ticked; addMusic returns the ticked ones in "musicList" with result code 1.
 */
public class AddMusicActivity extends BaseActivity {

    private final List<MusicInfo> found = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_music);
        // When the extra is absent this is null, and nothing is pre-ticked.
        List<MusicInfo> chosen = (List<MusicInfo>) getIntent().getSerializableExtra("musicList");
        List<String> titles = new ArrayList<>();
        // Only the title and file path columns are requested, in that order, which is why columns
        // 0 and 1 are read below.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                found.add(new MusicInfo(null, cursor.getString(0), cursor.getString(1)));
                titles.add(cursor.getString(0));
            }
            cursor.close();
        }
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, titles));
        for (int i = 0; i < found.size(); i++) {
            if (chosen != null) for (MusicInfo info : chosen) {
                // Tracks are matched by file path, not title, so two tracks with the same title
                // are told apart.
                if (found.get(i).getPath().equals(info.getPath())) listview.setItemChecked(i, true);
            }
        }
        findViewById(R.id.addMusic).setOnClickListener(v -> {
            List<MusicInfo> result = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                if (listview.isItemChecked(i)) result.add(found.get(i));
            }
            // The result is an ArrayList, so the cast to Serializable holds.
            setResult(1, new Intent().putExtra("musicList", (Serializable) result));
            finish();
        });
    }
}
