package app.courier.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts objects to JSON and JSON arrays back to lists.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    /** The items of a JSON array; empty or null text gives an empty list. */
    public static <T> List<T> parseList(String json, Class<T> itemType) {
        List<T> list = GSON.fromJson(json == null ? "" : json, TypeToken.getParameterized(List.class, itemType).getType());
        return list == null ? new ArrayList<>() : list;
    }
}
