/*
 * Reads a JSON stream into one of the generic result types, or into a list, with the given content
 * class as the type argument. Gson therefore builds typed content objects instead of generic maps.
 * Each public method builds the parameterized Type and hands it to the shared parse method, which
 * deserializes and then closes the reader in every case, even when parsing throws. Date fields are
 * read from epoch-millisecond numbers.
 */
package net.mibetix.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import net.ixvavel.common.beans.JSResultGeneric;
import net.ixvavel.common.beans.JSStoreResultGeneric;
import net.ixvavel.common.beans.SearchResultGeneric;

/** Reads the JSON answers of the planet service into typed results; dates come as epoch milliseconds. */
public class GsonUtils {

  public static <T> JSStoreResultGeneric<T> parseToJSStoreResultGeneric(BufferedReader in, Class<T> contentClass) throws ClassNotFoundException {
    // TypeToken.getParameterized builds a type such as JSStoreResultGeneric<SomeClass> at runtime,
    // which a class literal alone cannot express.
    return parse(in, TypeToken.getParameterized(JSStoreResultGeneric.class, checked(contentClass)).getType());
  }

  public static <T> JSResultGeneric<T> parseToJSResultGeneric(BufferedReader in, Class<T> contentClass) throws ClassNotFoundException {
    return parse(in, TypeToken.getParameterized(JSResultGeneric.class, checked(contentClass)).getType());
  }

  public static <T> SearchResultGeneric<T> parseToSearchResultGeneric(BufferedReader in, Class<T> contentClass) throws ClassNotFoundException {
    return parse(in, TypeToken.getParameterized(SearchResultGeneric.class, checked(contentClass)).getType());
  }

  public static <T> List<T> parseToList(BufferedReader in, Class<T> entryClass) throws ClassNotFoundException {
    return parse(in, TypeToken.getParameterized(List.class, checked(entryClass)).getType());
  }

  /**
   * A null content class is reported as a checked ClassNotFoundException before any reading
   * starts, so the reader is left open in that case.
   */
  private static Class<?> checked(Class<?> c) throws ClassNotFoundException {
    if (c == null) {
      throw new ClassNotFoundException("no class given for the JSON content");
    }
    return c;
  }

  private static <R> R parse(BufferedReader in, Type type) {
    try {
      // A new Gson is built per call, with the Date adapter registered for every Date field in the
      // target type.
      Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDateDeserializer()).create();
      return gson.fromJson(in, type);
    }
    finally {
      // The reader is closed here, so callers cannot reuse it. A failure to close is printed
      // rather than thrown, so it neither replaces the parse result nor hides an exception from
      // fromJson.
      try {
        in.close();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  private static class JsonDateDeserializer implements JsonDeserializer<Date> {
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // JSON null yields a null Date. Any other value goes through getAsLong, for example 1000
      // becomes one second after the epoch, and a value not readable as a long makes it throw.
      return json == null || json.isJsonNull() ? null : new Date(json.getAsLong());
    }
  }

}
