/*
 * Data holder for one image file: its path, name, modification time and size. Identity is the path
 * compared ignoring case, and hashCode hashes a case-folded path so that equal images hash alike.
 */
package com.ctrip.minotro.aphone.ui.gallery.bean;

import com.android.common.utils.HashCodeHelper;
import com.orhanobut.logger.Logger;

public class Image {
    public String path;
    public String name;
    public long modifiedTime;
    public int width;
    public int height;

    public Image(String path, String name, long modifiedTime) {
        this.path = path;
        this.name = name;
        this.modifiedTime = modifiedTime;
    }


    @Override
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

		try {
			if (!this.getClass().equals(o.getClass())) {
				return super.equals(o);
			}

			Image obj = (Image) o;
			// A null path makes equals return false, even against the same object.
			return path == null ? false
					: path.equalsIgnoreCase(obj.path);
		} catch (ClassCastException e) {
			Logger.d(e);
			return super.equals(o);
		}
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.getInstance().appendObj(foldCase(path)).hashCode();
    }

    /**
     * Returns null for null input, which is passed to the hash helper as is.
     */
    static String foldCase(String s) {
        if (s == null) {
            return null;
        }
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Mapping each char to upper and then lower case gives the same char for any pair that
            // equalsIgnoreCase treats as equal, so 'A' and 'a' both become 'a'.
            chars[i] = Character.toLowerCase(Character.toUpperCase(chars[i]));
        }
        return new String(chars);
    }

}
