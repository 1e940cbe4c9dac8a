// Stand-in for the image type of the GifView library (com.ant.liao), which no registry serves.
package com.ant.liao;

public enum GifImageType {
    COVER
}
