// Stand-in for NeoForge's ModList (not the real NeoForge): the set of loaded mod ids.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    // Loaded mod ids; the host adds others (e.g. "tacz") when it loads them.
    public final Set<String> mods = new HashSet<>(Set.of("minecraft", "neoforge", "sandevistan"));

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        // TaCZ counts as loaded when its stand-in classes are on the class path.
        return mods.contains(modId) || modId.equals("tacz") && present("com.tacz.guns.api.item.IGun");
    }

    private static boolean present(String className) {
        try {
            Class.forName(className, false, ModList.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
