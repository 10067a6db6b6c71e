/*
 * Lists each audio entry of the external MediaStore, sorted by title, as a two-line row of title
 * and file path, and records the one tapped. The click handler moves the same cursor the adapter
 * reads to the tapped position, saves the title and then the path through SharePreferenceFile, and
 * finishes back to the screen that started it.
 */
package com.lordenix.app.ringmyphone;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.lordenix.app.R;
import com.lordenix.app.utils.SharePreferenceFile;

/**
 * Lists the device's audio files. Picking one saves its title and path as the custom sound and
 * goes back to the settings, where onResume shows the title.
 */
public class SelectMp3 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_mp3);
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // _ID is in the projection because SimpleCursorAdapter needs an _id column, even though
        // that column is not shown.
        final Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                null, null, MediaStore.Audio.Media.TITLE);
        ListView list = findViewById(R.id.list_mp3);
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no headers, so the tapped position is the cursor row; the adapter
                // shares this cursor, so its position moves too.
                cursor.moveToPosition(position);
                SharePreferenceFile.setMP3Title(SelectMp3.this, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)));
                SharePreferenceFile.setMP3Path(SelectMp3.this, cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                finish();
            }
        });
    }
}
