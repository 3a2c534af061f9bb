// Stand-in for Minecraft's Component: chat text with its JSON form.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;

public interface Component {
    String getString();

    MutableComponent m_6881_();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, null);
    }

    static MutableComponent m_264568_(String key, String fallback) {
        return new MutableComponent(null, key, fallback);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    class Serializer {
        /**
         * Only MutableComponent from this stub can be written, unlike Minecraft, which serializes
         * any Component along with its full style.
         */
        public static String m_130703_(Component component) {
            return toJson((MutableComponent) component).toString();
        }

        public static MutableComponent m_130701_(String json) {
            return fromJson(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject toJson(MutableComponent c) {
            JsonObject json = new JsonObject();
            if (c.key != null) {
                json.addProperty("translate", c.key);
                if (c.fallback != null) {
                    json.addProperty("fallback", c.fallback);
                }
            } else {
                json.addProperty("text", c.text);
            }
            if (c.color != null) {
                json.addProperty("color", c.color.name().toLowerCase());
            }
            if (!c.siblings.isEmpty()) {
                JsonArray extra = new JsonArray();
                c.siblings.forEach(s -> extra.add(toJson((MutableComponent) s)));
                json.add("extra", extra);
            }
            return json;
        }

        private static MutableComponent fromJson(JsonObject json) {
            MutableComponent c = json.has("translate")
                    ? new MutableComponent(null, json.get("translate").getAsString(),
                    json.has("fallback") ? json.get("fallback").getAsString() : null)
                    : m_237113_(json.get("text").getAsString());
            if (json.has("color")) {
                // Only ChatFormatting colour names are accepted and anything else throws, unlike
                // Minecraft, which also reads hex colours like "#FF0000".
                c.m_130940_(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase()));
            }
            if (json.has("extra")) {
                for (JsonElement e : json.getAsJsonArray("extra")) {
                    c.m_7220_(fromJson(e.getAsJsonObject()));
                }
            }
            return c;
        }
    }
}
