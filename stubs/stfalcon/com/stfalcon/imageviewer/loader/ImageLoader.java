// Stand-in for com.github.stfalcon:stfalcon-imageviewer (see StfalconImageViewer): loads one image into a view.
package com.stfalcon.imageviewer.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {
    void loadImage(ImageView imageView, T image);
}
