/*
 * A named folder of GalleryImage entries, parcelable with its image list. Folders are identified
 * by path compared without case; getImages and getName substitute an empty list or string for
 * null, and getImages stores the list it creates so items added to it stay on the folder.
 */
package com.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryImageFolder implements Parcelable {

	public String name;

	public String path;

	public List<GalleryImage> images;

	public GalleryImageFolder() {

	}

	public List<GalleryImage> getImages() {
		if (images == null) {
			images = new ArrayList<>();
		}
		return images;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null) {
			return false;
		}

		try {
			if (this.getClass() != obj.getClass()) {
				return super.equals(obj);
			}

			GalleryImageFolder that = (GalleryImageFolder) obj;
			// A folder with a null path equals no folder, including another with a null path.
			return (this.path != null) && this.path.equalsIgnoreCase(that.path);

		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return super.equals(obj);

	}

	@Override
	public int hashCode() {
		try {
			// A null path hashes to 558, since deepHashCode counts a null element as 0.
			return 17 * 31 + Arrays.deepHashCode(new Object[]{this.path});
		} catch (Exception e) {

		}

		return super.hashCode();
	}

	public String getName() {
		if (name == null)
			return "";
		return name;
	}

	public static final Creator<GalleryImageFolder> CREATOR = new Creator<GalleryImageFolder>() {
		@Override
		public GalleryImageFolder createFromParcel(Parcel in) {
			return new GalleryImageFolder(in);
		}

		@Override
		public GalleryImageFolder[] newArray(int size) {
			return new GalleryImageFolder[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(path);
		dest.writeTypedList(images);
	}

	protected GalleryImageFolder(Parcel in) {
		name = in.readString();
		path = in.readString();
		// Images are rebuilt through GalleryImage.CREATOR, so each comes back in GalleryImage's
		// parcel form.
		images = in.createTypedArrayList(GalleryImage.CREATOR);
	}
}
