/*
 * Data holder for a gallery folder: its name, path, cover image and image list. Two folders are
 * equal when their paths match ignoring case, and hashCode hashes the case-folded path so that it
 * agrees with equals.
 */
package com.ctrip.minotro.aphone.ui.gallery.bean;

import com.android.common.utils.HashCodeHelper;
import com.orhanobut.logger.Logger;

import java.util.List;

public class Folder {
    public String name;
    public String path;
    public Image cover;
    public List<Image> images;

    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

		try {
			if (!this.getClass().equals(o.getClass())) {
				return super.equals(o);
			}

			Folder obj = (Folder) o;
			// A null path is never equal to anything, not even itself.
			return path == null ? false
					: path.equalsIgnoreCase(obj.path);
		} catch (ClassCastException e) {
			Logger.d(e);
			return super.equals(o);
		}
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.getInstance().appendObj(Image.foldCase(path)).hashCode();
    }

}
