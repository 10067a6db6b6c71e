package com.lordenix.app.items;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lordenix.app.R;
import com.lordenix.app.utils.SharePreferenceFile;

public class Painting
{
    private final int imageId;
    private final String location;
    private final int backgroundId;

    /**
     * Constructs a Painting.
     *
     * @param imageId
     *            the drawable resource id of the image
     * @param location
     *            a String describing where the painting is located
     * @param backgroundId
     *            the drawable resource id of the background image
     */
    private Painting(int imageId, String location, int backgroundId)
    {
        this.imageId = imageId;
        this.location = location;
        this.backgroundId = backgroundId;
    }

    /**
     * Returns the image id (the id that can be used to get a resource's value from R.drawable)
     *
     * @return the image id of the Painting
     */
    public int getImageId()
    {
        return imageId;
    }

    /**
     * Returns the background image id (the id that can be used to get a resource's value from R.drawable)
     *
     * @return the background image id of the Painting
     */
    public int getBackgroundId()
    {
        return backgroundId;
    }
    /**
     * Returns a string describing where the Painting is located
     *
     * @return location of the painting
     */
    public String getLocation()
    {
        return location;
    }

    /**
     * Utility method to get all the Paintings from a Resources, using the image set of the current app theme
     *
     * @param res
     *            the Resources to use
     * @param con
     *            the Context used to read the app theme
     * @return a Painting Object[] containing all the paintings returned from the Resources
     */
    public static Painting[] getAllPaintings(Resources res, Context con)
    {
        final String[] locations = res.getStringArray(R.array.item_position);

        TypedArray images,images_bg;
        if(SharePreferenceFile.getAppTheme(con) == -1 || SharePreferenceFile.getAppTheme(con) == 0)
        {
            images = res.obtainTypedArray(R.array.paintings_images);
            images_bg = res.obtainTypedArray(R.array.paintings_images_bg);
        }else
        {
            images = res.obtainTypedArray(R.array.blue_paintings_images);
            images_bg = res.obtainTypedArray(R.array.blue_paintings_images_bg);
        }

        final Painting allPaintings[] = new Painting[locations.length];
        for (int i = 0; i < allPaintings.length; i++)
        {
            allPaintings[i] = new Painting(images.getResourceId(i, -1), locations[i],images_bg.getResourceId(i, -1));
        }

        images.recycle();
        images_bg.recycle();

        return allPaintings;
    }
}
