/*
 * Converts a Date to a JSON number of milliseconds since the epoch and back: 1000 maps to one
 * second after the epoch. Unlike the date reader in GsonUtils, deserialize has no null check of
 * its own.
 */
package net.obj.rest.client;

import java.lang.reflect.Type;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/** Gson adapter writing and reading a Date as epoch milliseconds. */
public class JsonDate implements JsonSerializer<Date>, JsonDeserializer<Date> {

   public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
      return new JsonPrimitive(Long.valueOf(src.getTime()));
   }

   public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      return new Date(json.getAsLong());
   }
}
