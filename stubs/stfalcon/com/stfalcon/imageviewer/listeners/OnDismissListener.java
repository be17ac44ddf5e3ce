// Stand-in for com.github.stfalcon:stfalcon-imageviewer (see StfalconImageViewer): told when the viewer closes.
package com.stfalcon.imageviewer.listeners;

public interface OnDismissListener {
    void onDismiss();
}
