// Stand-in for EMI's plugin loading (not the real EMI): the host part EMI plays: finds @EmiEntrypoint classes, calls register, keeps what they register and collects a recipe's widgets.
package dev.emi.emi.standin;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.stream.Stream;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import net.minecraft.resources.ResourceLocation;

public final class EmiHost implements EmiRegistry {
    public final List<EmiPlugin> plugins = new ArrayList<>();
    // By category id, in registration order.
    public final Map<ResourceLocation, EmiRecipeCategory> categories = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<EmiRecipe>> recipes = new LinkedHashMap<>();

    /** Loads the @EmiEntrypoint classes found among the mod's compiled classes (com/nortaren on the class path). */
    public static EmiHost load() {
        return load(modClasses());
    }

    /** Loads the @EmiEntrypoint classes of the given list and calls their register. */
    public static EmiHost load(List<Class<?>> classes) {
        EmiHost host = new EmiHost();
        try {
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(EmiEntrypoint.class)) {
                    host.plugins.add((EmiPlugin) c.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("EMI plugin could not be created", e);
        }
        for (EmiPlugin p : host.plugins) p.register(host);
        return host;
    }

    @Override
    public void addCategory(EmiRecipeCategory category) {
        categories.put(category.getId(), category);
    }

    @Override
    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category.getId(), k -> new ArrayList<>()).add(workstation);
    }

    @Override
    public void addRecipe(EmiRecipe recipe) {
        recipes.computeIfAbsent(recipe.getCategory().getId(), k -> new ArrayList<>()).add(recipe);
    }

    /** The widgets a recipe adds to a holder, in the order added. */
    public static List<Widget> widgets(EmiRecipe recipe) {
        List<Widget> out = new ArrayList<>();
        recipe.addWidgets(new WidgetHolder() {
            @Override
            public <T extends Widget> T add(T widget) {
                out.add(widget);
                return widget;
            }
        });
        return out;
    }

    /** The classes under com/nortaren on the class path (folders and jars), sorted by name; ones that fail to load are left out. */
    public static List<Class<?>> modClasses() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = cl.getResources("com/nortaren");
            while (roots.hasMoreElements()) {
                URL u = roots.nextElement();
                if (u.getProtocol().equals("jar")) {
                    ((JarURLConnection) u.openConnection()).getJarFile().stream()
                            .map(e -> e.getName())
                            .filter(n -> n.startsWith("com/nortaren/") && n.endsWith(".class"))
                            .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
                } else {
                    Path root = new File(u.toURI()).toPath();
                    try (Stream<Path> files = Files.walk(root)) {
                        files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                            String rel = root.relativize(p).toString().replace(File.separatorChar, '.');
                            names.add("com.nortaren." + rel.substring(0, rel.length() - 6));
                        });
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the mod's classes", e);
        }
        List<Class<?>> out = new ArrayList<>();
        for (String n : names) {
            try {
                out.add(Class.forName(n, false, cl));
            } catch (ClassNotFoundException | LinkageError ignored) {
            }
        }
        return out;
    }
}
