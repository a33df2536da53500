// Stand-in for JEI's plugin loading (not the real JEI): the host part JEI plays: finds @JeiPlugin classes, runs their registrations, keeps what they register and lays recipes out.
package mezz.jei.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

import host.Host;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration {
    public final List<IModPlugin> plugins = new ArrayList<>();
    // By recipe type id, in registration order.
    public final Map<ResourceLocation, IRecipeCategory<?>> categories = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<ItemStack>> catalysts = new LinkedHashMap<>();

    private final IGuiHelper guiHelper = new IGuiHelper() {
        // Gives only a 16 by 16 size, keeping no stack and drawing nothing, unlike JEI's item
        // drawable, which renders the stack.
        @Override public IDrawable createDrawableItemStack(ItemStack stack) { return size(16, 16); }
        @Override public IDrawable createBlankDrawable(int width, int height) { return size(width, height); }
    };
    private final IJeiHelpers helpers = () -> guiHelper;

    /** Loads the @JeiPlugin classes among the mod's classes: categories of all plugins first, then recipes, then catalysts. */
    public static JeiHost load() {
        JeiHost host = new JeiHost();
        try {
            for (Class<?> c : Host.scan(JeiPlugin.class)) {
                if (c.isAnnotationPresent(JeiPlugin.class)) {
                    host.plugins.add((IModPlugin) c.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("JEI plugin could not be created", e);
        }
        // JEI runs more registration steps around these three; plugins here get only these.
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

    /** Lays a recipe out through its category's setRecipe and returns the slots it placed. */
    @SuppressWarnings("unchecked")
    public <T> List<Slot> layout(RecipeType<T> type, T recipe) {
        IRecipeCategory<T> category = (IRecipeCategory<T>) categories.get(type.getUid());
        List<Slot> slots = new ArrayList<>();
        // The x and y are ignored: a Slot keeps only its role and stacks, while JEI places each
        // slot at them.
        IRecipeLayoutBuilder builder = (role, x, y) -> {
            Slot s = new Slot(role);
            slots.add(s);
            return s;
        };
        category.setRecipe(builder, recipe, new IFocusGroup() {});
        return slots;
    }

    /** One placed slot: its role and the stacks put in it. */
    public static final class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(RecipeIngredientRole role) {
            this.role = role;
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
}
