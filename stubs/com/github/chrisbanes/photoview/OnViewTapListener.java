// Stand-in for PhotoView (com.github.chrisbanes.photoview), a zoomable ImageView library that is
// not on the class path here and is not rebuilt.
// This interface: told of a tap on the view, with the tap position in view coordinates.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
