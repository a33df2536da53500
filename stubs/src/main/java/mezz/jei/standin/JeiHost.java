// Stand-in for JEI's plugin loading (not the real JEI): the host part JEI plays: finds @JeiPlugin classes, runs their registrations, keeps what they register and lays recipes out.
package mezz.jei.standin;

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

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
    public final List<IModPlugin> plugins = new ArrayList<>();
    // By recipe type id, in registration order.
    public final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<ItemStack>> catalysts = new LinkedHashMap<>();

    private final IGuiHelper guiHelper = new IGuiHelper() {
        @Override public IDrawable createDrawableItemStack(ItemStack stack) { return size(16, 16); }
        @Override public IDrawable createBlankDrawable(int width, int height) { return size(width, height); }
    };
    private final IJeiHelpers helpers = () -> guiHelper;

    /** Loads the @JeiPlugin classes found among the mod's compiled classes (com/nortaren on the class path). */
    public static JeiHost load() {
        return load(modClasses());
    }

    /** Loads the @JeiPlugin classes of the given list: categories of all plugins first, then recipes, then catalysts. */
    public static JeiHost load(List<Class<?>> classes) {
        JeiHost host = new JeiHost();
        try {
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(JeiPlugin.class)) {
                    host.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JEI plugin could not be created", e);
        }
        for (IModPlugin p : host.plugins) p.registerCategories(host);
        for (IModPlugin p : host.plugins) p.registerRecipes(host);
        for (IModPlugin p : host.plugins) p.registerRecipeCatalysts(host);
        return host;
    }

    @Override
    public void addRecipeCategories(IRecipeCategory<?>... list) {
        for (IRecipeCategory<?> c : list) {
            ResourceLocation id = c.getRecipeType().getUid();
            if (categories.putIfAbsent(id, c) != null) throw new IllegalArgumentException("Duplicate category " + id);
        }
    }

    @Override
    public IJeiHelpers getJeiHelpers() { return helpers; }

    @Override
    public <T> void addRecipes(RecipeType<T> type, List<T> list) {
        recipes.computeIfAbsent(known(type), k -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... types) {
        for (RecipeType<?> t : types) catalysts.computeIfAbsent(known(t), k -> new ArrayList<>()).add(ingredient);
    }

    private ResourceLocation known(RecipeType<?> type) {
        if (!categories.containsKey(type.getUid())) throw new IllegalArgumentException("No category for " + type);
        return type.getUid();
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getRecipes(RecipeType<T> type) {
        return (List<T>) recipes.getOrDefault(type.getUid(), List.of());
    }

    /** Lays a recipe out through its category's setRecipe and returns the slots it placed. */
    @SuppressWarnings("unchecked")
    public <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type.getUid());
        List<Slot> slots = new ArrayList<>();
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot s = new Slot(role, x, y);
            slots.add(s);
            return s;
        };
        category.setRecipe(builder, recipe, new IFocusGroup() {});
        return slots;
    }

    /** One placed slot: its role, position and the stacks put in it. */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }

    private static IDrawable size(int w, int h) {
        return new IDrawable() {
            @Override public int getWidth() { return w; }
            @Override public int getHeight() { return h; }
        };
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
