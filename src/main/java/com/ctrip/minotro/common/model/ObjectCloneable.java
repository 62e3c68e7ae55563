/*
 * Base for shallow-copyable models: clone delegates to Object.clone, and cloneList copies a list
 * item by item, returning an empty list for null input.
 */
package com.ctrip.minotro.common.model;

import java.util.ArrayList;
import java.util.List;

public class ObjectCloneable implements Cloneable {

	@Override
	public Object clone() throws CloneNotSupportedException {
		return (ObjectCloneable) super.clone();
	}

	public static <T extends ObjectCloneable> ArrayList<T> cloneList(List<T> list) {
		if (list == null)
			return new ArrayList<T>();
		ArrayList<T> newList = new ArrayList<T>();
		for (T item : list) {
			try {
				ObjectCloneable cloneable = (ObjectCloneable) item.clone();
				newList.add((T) cloneable);
			} catch (Exception e) {

			}
		}
		return newList;
	}
}
