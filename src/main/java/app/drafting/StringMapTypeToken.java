/*
 * Gson type token that captures Map<String, ? extends Object>, so the generic type survives
 * erasure.
 */
package app.drafting;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, ? extends Object>> {
}
