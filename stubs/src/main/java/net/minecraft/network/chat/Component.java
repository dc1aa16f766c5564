// Stand-in for Minecraft's Component: literal or translated text; translations come from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, JsonObject> LANGUAGES = new HashMap<>();
    private final String text;
    private final boolean translated;
    private final Object[] arguments;

    private Component(String text, boolean translated, Object... arguments) {
        this.text = text;
        this.translated = translated;
        this.arguments = arguments;
    }

    /** literal(text) */
    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    /** translatable(key) */
    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    /** translatable(key, arguments) */
    public static Component m_237110_(String key, Object... arguments) {
        return new Component(key, true, arguments);
    }

    /** empty() */
    public static Component m_237119_() {
        return new Component("", false);
    }

    public String getString() {
        if (!translated) {
            return text;
        }
        String[] parts = text.split("\\.");
        // Looks only in the lang file of the key's second dotted part, so "gui.tacz.x" is read
        // from assets/tacz/lang/en_us.json; Minecraft merges every namespace's file into one
        // table.
        JsonObject language = parts.length < 2 ? new JsonObject() : LANGUAGES.computeIfAbsent(parts[1], Component::load);
        String pattern = language.has(text) ? language.get(text).getAsString() : text;
        Object[] shown = new Object[arguments.length];
        for (int index = 0; index < arguments.length; index++) {
            shown[index] = arguments[index] instanceof Component component ? component.getString() : arguments[index];
        }
        return String.format(pattern, shown);
    }

    private static JsonObject load(String namespace) {
        try (InputStream input = Component.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            return input == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Gives the shown text, while Minecraft's toString prints the component's structure.
     */
    @Override
    public String toString() {
        return getString();
    }
}
