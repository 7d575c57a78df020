// Stand-in for the MVPArms library (com.jess.arms): the image loader; the app only passes it around.
package com.jess.arms.http.imageloader;

public class ImageLoader {
}
