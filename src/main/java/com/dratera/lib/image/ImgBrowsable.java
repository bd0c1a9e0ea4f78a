package com.dratera.lib.image;

import java.io.Serializable;

/**
 * A picture FreeImageViewer can show: it names the URL (or local path) of its image.
 */
public interface ImgBrowsable extends Serializable {
	String url();
}
