// Stand-in for the game's TagLoader (not the real game): reads tag JSON files from the class path.
package net.minecraft.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    private TagLoader() {}

    /**
     * Member ids of the tag stored at data/<ns>/<tagsDir>/<path>.json (all class-path copies merged,
     * "#ns:tag" entries expanded); null when no such file exists.
     */
    public static Set<ResourceLocation> resolve(String tagsDir, ResourceLocation tag) {
        return resolve(tagsDir, tag, new HashSet<>());
    }

    /**
     * A tag met again while still expanding gives an empty set, and a "#" entry naming no file is
     * skipped; the game's loader logs both as errors and drops such tags.
     */
    private static Set<ResourceLocation> resolve(String tagsDir, ResourceLocation tag, Set<ResourceLocation> visiting) {
        List<String> entries = read(tagsDir, tag);
        if (entries == null) return null;
        Set<ResourceLocation> out = new LinkedHashSet<>();
        if (!visiting.add(tag)) return out;
        for (String e : entries) {
            if (e.startsWith("#")) {
                Set<ResourceLocation> inner = resolve(tagsDir, ResourceLocation.parse(e.substring(1)), visiting);
                if (inner != null) out.addAll(inner);
            } else {
                out.add(ResourceLocation.parse(e));
            }
        }
        visiting.remove(tag);
        return out;
    }

    private static List<String> read(String tagsDir, ResourceLocation tag) {
        String path = "data/" + tag.getNamespace() + "/" + tagsDir + "/" + tag.getPath() + ".json";
        List<String> entries = null;
        try {
            Enumeration<URL> urls = TagLoader.class.getClassLoader().getResources(path);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject obj = JsonParser.parseReader(r).getAsJsonObject();
                    if (entries == null || (obj.has("replace") && obj.get("replace").getAsBoolean())) entries = new ArrayList<>();
                    JsonArray values = obj.has("values") ? obj.getAsJsonArray("values") : new JsonArray();
                    for (JsonElement v : values) {
                        // Any "required" flag is ignored, so an optional id is always added.
                        entries.add(v.isJsonObject() ? v.getAsJsonObject().get("id").getAsString() : v.getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Could not read tag file " + path, e);
        }
        return entries;
    }
}
