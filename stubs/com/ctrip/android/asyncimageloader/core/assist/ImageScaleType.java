// Stand-in for the maker's async image loader decode scaling (com.ctrip.android.asyncimageloader.core.assist.ImageScaleType): IN_SAMPLE_INT
// downsamples by a whole power-of-two factor to the view size; NONE decodes full size.
package com.ctrip.android.asyncimageloader.core.assist;

public enum ImageScaleType { NONE, IN_SAMPLE_INT }
