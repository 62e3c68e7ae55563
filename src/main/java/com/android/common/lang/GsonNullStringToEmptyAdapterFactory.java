/*
 * A Gson TypeAdapterFactory that supplies GsonStringNullAdapter for String and returns null for
 * every other type, which makes Gson fall back to its other factories for them.
 */
package com.android.common.lang;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class GsonNullStringToEmptyAdapterFactory implements TypeAdapterFactory {

	@SuppressWarnings("unchecked")
	@Override
	public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

		Class<T> rawType = (Class<T>) type.getRawType();
		if (rawType != String.class) {
			return null;
		}

		return (TypeAdapter<T>) new GsonStringNullAdapter();

	}
}
