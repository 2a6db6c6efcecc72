/*
 * Gson factory that builds adapters for any Collection type. For each one it resolves the element
 * type, gets that element's adapter from the same Gson instance, and gets a constructor for the
 * declared collection type. The resulting adapter reads a JSON array element by element into a new
 * collection and writes each element back as an array item. A JSON null reads as an empty
 * collection, not null.
 */
package com.lorroza.core.baseutils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Adapt a homogeneous collection of objects.
 */
public final class CollectionTypeAdapterFactory implements TypeAdapterFactory {
	private final ConstructorConstructor constructorConstructor;

	public CollectionTypeAdapterFactory(
			ConstructorConstructor constructorConstructor) {
		this.constructorConstructor = constructorConstructor;
	}

	public <T> TypeAdapter<T> create(Gson gson, final TypeToken<T> typeToken) {
		Type type = typeToken.getType();

		Class<? super T> rawType = typeToken.getRawType();
		// Returning null tells Gson this factory does not handle the type, so Gson moves on to its
		// other factories.
		if (!Collection.class.isAssignableFrom(rawType)) {
			return null;
		}

		// For List<String> this yields String, and for a raw List it yields Object.
		Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
		TypeAdapter<?> elementTypeAdapter = gson
				.getAdapter(TypeToken.get(elementType));
		// Creates a new instance of the declared collection type, or a default implementation when
		// that type is an interface.
		ObjectConstructor<T> constructor = constructorConstructor
				.get(typeToken);

		@SuppressWarnings({ "unchecked", "rawtypes" })
		// create() doesn't define a type parameter
		TypeAdapter<T> result = new Adapter(gson, elementType,
				elementTypeAdapter, constructor);
		return result;
	}

	private static final class Adapter<E> extends TypeAdapter<Collection<E>> {
		private final TypeAdapter<E> elementTypeAdapter;
		private final ObjectConstructor<? extends Collection<E>> constructor;

		public Adapter(Gson context, Type elementType,
				TypeAdapter<E> elementTypeAdapter,
				ObjectConstructor<? extends Collection<E>> constructor) {
			this.elementTypeAdapter = new TypeAdapterRuntimeTypeWrapper<E>(
					context, elementTypeAdapter, elementType);
			this.constructor = constructor;
		}

		public Collection<E> read(JsonReader in) throws IOException {
			// The null token is consumed and an empty collection is returned, so {"items":null}
			// yields an empty list.
			if (in.peek() == JsonToken.NULL) {
				in.nextNull();
				return constructor.construct();
			}

			Collection<E> collection = constructor.construct();
			in.beginArray();
			while (in.hasNext()) {
				// Elements that are JSON null are added as whatever the element adapter returns
				// for them.
				E instance = elementTypeAdapter.read(in);
				collection.add(instance);
			}
			in.endArray();
			return collection;
		}

		public void write(JsonWriter out, Collection<E> collection)
				throws IOException {
			// A null collection is written as JSON null, which reads back as an empty collection
			// rather than null.
			if (collection == null) {
				out.nullValue();
				return;
			}

			out.beginArray();
			for (E element : collection) {
				elementTypeAdapter.write(out, element);
			}
			out.endArray();
		}
	}
}
