/*
 * Backs the settings list with the Painting array from Painting.getAllPaintings and the item_names
 * string array, matched by index. getView fills each row's image and title, and its click listener
 * hands the row's ImageView and Painting to the activity's openDetails. The activity passed in
 * must therefore be a LordeNixHandHeld, or the click throws ClassCastException.
 */
package com.lordenix.app.items;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenix.app.R;
import com.lordenix.app.ringmyphone.LordeNixHandHeld;

/**
 * The settings list: one row a Painting, in the image set of the saved theme. Tapping a row unfolds
 * its pane through LordeNixHandHeld.openDetails, unfolding from the row's image.
 */
public class PaintingsAdapter extends BaseAdapter
{
    private final Activity activity;
    private final Painting[] paintings;
    /**
     * Read at the same positions as paintings, so it needs at least as many entries, or getView
     * throws.
     */
    private final String[] names;

    public PaintingsAdapter(Activity activity)
    {
        this.activity = activity;
        this.paintings = Painting.getAllPaintings(activity.getResources(), activity);
        this.names = activity.getResources().getStringArray(R.array.item_names);
    }

    @Override
    public int getCount()
    {
        return paintings.length;
    }

    @Override
    public Painting getItem(int position)
    {
        return paintings[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
        final Painting painting = paintings[position];
        final ImageView image = row.findViewById(R.id.list_item_image);
        image.setImageResource(painting.getImageId());
        ((TextView) row.findViewById(R.id.list_item_title)).setText(names[position]);
        // Set on every call, so a recycled convertView drops the listener for the painting it
        // showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((LordeNixHandHeld) activity).openDetails(image, painting);
            }
        });
        return row;
    }
}
