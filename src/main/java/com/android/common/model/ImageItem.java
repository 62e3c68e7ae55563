/*
 * A named image with small and large URLs, a description and a category, convertible to and from
 * org.json and parcelable. toJSon and fromJson use the same five keys, and writeToParcel and
 * CREATOR use the same field order, so each pair round-trips the data.
 */
package com.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ImageItem implements Parcelable {
	public String name;

	public String smallUrl;

	public String largeUrl;

	public String description;

	public String category;// 所属网站

	public ImageItem() {

	}

	public ImageItem(JSONObject json) {
		fromJson(json);
	}

	@Override
	public String toString() {
		return "name=" + name + "\n" + "smallUrl=" + smallUrl + "\n" + "largeUrl=" + largeUrl + "\n" + "description=" + description + "\n" + "category=" + category + "\n";
	}

	/**
	 * JSONObject.put removes a key when the value is null, so null fields are left out of the
	 * result.
	 */
	public JSONObject toJSon() {
		JSONObject json = new JSONObject();
		try {
			json.put("name", name);

			json.put("smallUrl", smallUrl);

			json.put("largeUrl", largeUrl);

			json.put("description", description);

			json.put("category", category);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}

	public ImageItem fromJson(JSONObject json) {
		try {
			// optString yields an empty string for a missing key, so a field omitted by toJSon
			// reads back as empty rather than null.
			name = json.optString("name");

			smallUrl = json.optString("smallUrl");

			largeUrl = json.optString("largeUrl");

			description = json.optString("description");

			category = json.optString("category");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return this;
	}

	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}

		public ImageItem createFromParcel(Parcel source) {
			// Reads must follow writeToParcel's order: name, smallUrl, largeUrl, description,
			// category.
			ImageItem item = new ImageItem();
			item.name = source.readString();

			item.smallUrl = source.readString();

			item.largeUrl = source.readString();

			item.description = source.readString();

			item.category = source.readString();

			return item;
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);

		dest.writeString(smallUrl);

		dest.writeString(largeUrl);

		dest.writeString(description);

		dest.writeString(category);
	}

}
