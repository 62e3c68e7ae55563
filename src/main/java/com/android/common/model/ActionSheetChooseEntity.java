/*
 * A serializable option for an action sheet: a display text, an optional payload and a mutable
 * selection flag. Equality and hashCode both use text and payload only, so toggling isSelected
 * does not change how an entry compares or hashes.
 */
package com.android.common.model;

import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.StringUtils;

import java.io.Serializable;

public class ActionSheetChooseEntity<T> implements Serializable {

	public final String text;

	public boolean isSelected = false;

	public T contentObj;

	public ActionSheetChooseEntity(String text) {
		this(text, null);
	}

	public ActionSheetChooseEntity(String text, T contentObj) {
		this.text = text;
		this.contentObj = contentObj;
	}

	public T getContentObj() {
		return contentObj;
	}

	@Override
	public boolean equals(Object obj) {

		if (obj == null)
			return false;

		if (this.getClass() != obj.getClass()) {
			return false;
		}

		try {
			ActionSheetChooseEntity<?> other = (ActionSheetChooseEntity<?>) obj;

			if (!StringUtils.isEquals(text, other.text)) {
				return false;
			}

			// Two null payloads with equal text are equal; a null payload never equals a non-null
			// one.
			if (this.contentObj == null && other.contentObj == null) {
				return true;
			}

			if (this.contentObj == null) {
				return false;
			}

			if (!this.contentObj.equals(other.contentObj)) {
				return false;
			}

		} catch (Exception e) {
			// Any exception while comparing, such as one thrown by the payload's equals, falls
			// back to Object identity.
			return super.equals(obj);
		}

		return true;

	}

	@Override
	public int hashCode() {
		return HashCodeHelper.getInstance().appendObj(text).appendObj(contentObj).getHashCode();
	}
}
