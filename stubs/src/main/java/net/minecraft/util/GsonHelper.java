// Stand-in for the host (Minecraft 1.20.1): reading JSON members.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    public static String m_13906_(JsonObject json, String key) {
        // A member that is present but not a primitive also gets the missing-member message here,
        // unlike the game's.
        if (!json.has(key) || !json.get(key).isJsonPrimitive()) throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        return json.get(key).getAsString();
    }
}
