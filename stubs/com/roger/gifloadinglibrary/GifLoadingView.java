/* Small replacement for GifLoadingView: a framework dialog fragment that shows one picture (not animated). */
package com.roger.gifloadinglibrary;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Dialog view is one ImageView; a zero resource id leaves it blank.
 */
public class GifLoadingView extends DialogFragment {
    private int imageResId;

    public void setImageResource(int resId) {
        imageResId = resId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        if (imageResId != 0) {
            image.setImageResource(imageResId);
        }
        return image;
    }
}
