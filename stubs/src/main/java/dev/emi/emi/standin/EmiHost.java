// Stand-in for EMI's plugin loading (not the real EMI): the host part EMI plays: finds @EmiEntrypoint classes, calls register, keeps what they register and collects a recipe's widgets.
package dev.emi.emi.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.widget.Widget;
import dev.emi.emi.api.widget.WidgetHolder;

import host.Host;

import net.minecraft.resources.ResourceLocation;

public final class EmiHost implements EmiRegistry {
    public final List<EmiPlugin> plugins = new ArrayList<>();
    // By category id, in registration order.
    public final Map<ResourceLocation, EmiRecipeCategory> categories = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    public final Map<ResourceLocation, List<EmiRecipe>> recipes = new LinkedHashMap<>();

    /** Loads the @EmiEntrypoint classes among the mod's classes and calls their register. */
    public static EmiHost load() {
        EmiHost host = new EmiHost();
        try {
            for (Class<?> c : Host.scan(EmiEntrypoint.class)) {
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
}
