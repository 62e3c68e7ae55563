/*
 * An image entry for a gallery, parcelable for passing between components. getUri builds a
 * displayable URI from the stored path, getURL returns the raw path, and equals and hashCode
 * identify an image by that raw path alone, so selection state and metadata do not affect
 * equality.
 */
package com.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class GalleryImage implements Parcelable {

	/**
	 * 图片地址
	 */
	public String uri;

	public String name;

	public int id;

	public long time;

	public int width;

	public int height;

	public int size;

	public boolean isNetwork;

	/**
	 * 图片是否被选中
	 */
	public boolean selected;

	public GalleryImage() {

	}

	/**
	 * 获取图片的路径(兼容网络图片)
	 */
	public String getUri() {
		// Replaces a null uri with an empty string in the field itself, so later reads also see
		// empty.
		if (uri == null) {
			uri = "";
		}

		if (isNetwork) {
			return uri;
		}

		if (uri.startsWith("/")) {
			return "file://" + uri;
		}

		if (uri.toLowerCase().startsWith("file:///")) {
			return uri;
		} else {
			return "file://" + uri;
		}
	}

	public String getURL() {
		if (uri == null) {
			uri = "";
		}
		return uri;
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

			GalleryImage that = (GalleryImage) obj;
			// Comparison ignores case, so /A.JPG and /a.jpg are equal.
			return this.getURL().equalsIgnoreCase(that.getURL());

		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		return super.equals(obj);

	}

	@Override
	public int hashCode() {
		try {
			// Equals 558 plus the URL's String hash, since deepHashCode of a one-element array is
			// 31 plus the element hash and 17 * 31 is 527.
			return 17 * 31 + Arrays.deepHashCode(new Object[]{getURL()});
		} catch (Exception e) {

		}

		return super.hashCode();
	}

	public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
		@Override
		public GalleryImage createFromParcel(Parcel in) {
			return new GalleryImage(in);
		}

		@Override
		public GalleryImage[] newArray(int size) {
			return new GalleryImage[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// id is not written, so a copy read back has it as 0. The read
		// order in the Parcel constructor must match this order.
		dest.writeString(uri);
		dest.writeString(name);
		dest.writeLong(time);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeInt(size);
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeByte((byte) (isNetwork ? 1 : 0));
	}

	protected GalleryImage(Parcel in) {
		uri = in.readString();
		name = in.readString();
		time = in.readLong();
		width = in.readInt();
		height = in.readInt();
		size = in.readInt();
		selected = in.readByte() != 0;
		isNetwork = in.readByte() != 0;
	}
}
