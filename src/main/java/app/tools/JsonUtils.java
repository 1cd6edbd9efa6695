/*
 * Parses JSON into a given class with a new Gson per call; any exception is logged by its message
 * and yields null instead of propagating.
 */
package app.tools;

import com.google.gson.Gson;
import log.Logger;

public class JsonUtils {

    public static final <T> T fromJson(String json, Class<T> clazz) {
        Gson gson = new Gson();
        T result = null;
        try {
            result = gson.fromJson(json, clazz);
        }
        catch (Exception e) {
            Logger.error(e.getMessage());
        }
        return result;
    }

}
