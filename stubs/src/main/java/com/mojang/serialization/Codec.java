// Stand-in for Mojang's DataFixerUpper Codec: decodes JSON (Gson) values.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

@FunctionalInterface
public interface Codec<A> {
    /**
     * Here decoding takes a Gson element and throws IllegalArgumentException on bad input.
     * DataFixerUpper's Codec decodes through DynamicOps and reports failure as a DataResult.
     */
    A decode(JsonElement json);

    Codec<Integer> INT = json -> {
        JsonPrimitive p = primitive(json, "int");
        if (!p.isNumber()) {
            throw new IllegalArgumentException("not an int: " + json);
        }
        double d = p.getAsDouble();
        int i = p.getAsInt();
        if (d != i) {
            throw new IllegalArgumentException("not an int: " + json);
        }
        return i;
    };

    Codec<String> STRING = json -> {
        JsonPrimitive p = primitive(json, "string");
        if (!p.isString()) {
            throw new IllegalArgumentException("not a string: " + json);
        }
        return p.getAsString();
    };

    Codec<Boolean> BOOL = json -> {
        JsonPrimitive p = primitive(json, "boolean");
        if (!p.isBoolean()) {
            throw new IllegalArgumentException("not a boolean: " + json);
        }
        return p.getAsBoolean();
    };

    static <E> Codec<List<E>> list(Codec<E> element) {
        return json -> {
            if (json == null || !json.isJsonArray()) {
                throw new IllegalArgumentException("not a list: " + json);
            }
            JsonArray array = json.getAsJsonArray();
            List<E> out = new ArrayList<>(array.size());
            for (int i = 0; i < array.size(); i++) {
                try {
                    out.add(element.decode(array.get(i)));
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("[" + i + "]: " + e.getMessage(), e);
                }
            }
            return Collections.unmodifiableList(out);
        };
    }

    /**
     * The from function is ignored because this codec only decodes, while DataFixerUpper's xmap
     * uses it for encoding.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return json -> to.apply(decode(json));
    }

    default MapCodec<A> fieldOf(String name) {
        return obj -> {
            if (obj == null || !obj.has(name)) {
                throw new IllegalArgumentException("missing field '" + name + "'");
            }
            try {
                return decode(obj.get(name));
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("field '" + name + "': " + e.getMessage(), e);
            }
        };
    }

    private static JsonPrimitive primitive(JsonElement json, String what) {
        if (json == null || !json.isJsonPrimitive()) {
            throw new IllegalArgumentException("not a " + what + ": " + json);
        }
        return json.getAsJsonPrimitive();
    }
}
