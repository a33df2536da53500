/*
 * Registers one JEI category for each of the assembly, medicinal and recycler benches. Each
 * RecipeType constant links three registrations: the category built with it, the recipe list from
 * BenchRecipes.of for the matching BenchBlock constant, and the bench's block item as catalyst. A
 * change to one bench must keep these three places matched.
 */
package com.nortaren.jei;

import com.nortaren.bench.BenchBlock;
import com.nortaren.bench.BenchRecipes;
import com.nortaren.registry.ModRegistries;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Integração JEI: cada bancada/reciclador vira uma categoria com receitas
 * derivadas de {@link BenchRecipes}.
 */
@JeiPlugin
public class SdvJeiPlugin implements IModPlugin {
    /**
     * Each type pairs the sandevistan namespace with its own path and uses the bench recipe class.
     */
    public static final RecipeType<BenchRecipes.Recipe> ASSEMBLY =
            RecipeType.create("sandevistan", "assembly", BenchRecipes.Recipe.class);
    public static final RecipeType<BenchRecipes.Recipe> MEDICINAL =
            RecipeType.create("sandevistan", "medicinal", BenchRecipes.Recipe.class);
    public static final RecipeType<BenchRecipes.Recipe> RECYCLER =
            RecipeType.create("sandevistan", "recycler", BenchRecipes.Recipe.class);

    @Override public ResourceLocation getPluginUid() {
        // Identifies this plugin to JEI under the same namespace as the recipe types.
        return ResourceLocation.fromNamespaceAndPath("sandevistan", "jei");
    }

    @Override public void registerCategories(IRecipeCategoryRegistration reg) {
        IGuiHelper gui = reg.getJeiHelpers().getGuiHelper();
        // Titles use the translation keys of the matching blocks, and icons are their block items.
        reg.addRecipeCategories(
                new BenchCategory(gui, ASSEMBLY, new ItemStack(ModRegistries.BANCADA_MONTAGEM_ITEM.get()),
                        Component.translatable("block.sandevistan.bancada_montagem")),
                new BenchCategory(gui, MEDICINAL, new ItemStack(ModRegistries.BANCADA_MEDICINAL_ITEM.get()),
                        Component.translatable("block.sandevistan.bancada_medicinal")),
                new BenchCategory(gui, RECYCLER, new ItemStack(ModRegistries.RECICLADOR_ITEM.get()),
                        Component.translatable("block.sandevistan.reciclador_sucata"))
        );
    }

    // 0 = montagem, 1 = medicinal, 2 = reciclador
    @Override public void registerRecipes(IRecipeRegistration reg) {
        // Each list is built by BenchRecipes.of for one BenchBlock constant and goes to the type
        // whose category shows it.
        reg.addRecipes(ASSEMBLY, BenchRecipes.of(BenchBlock.ASSEMBLY));
        reg.addRecipes(MEDICINAL, BenchRecipes.of(BenchBlock.MEDICINAL));
        reg.addRecipes(RECYCLER, BenchRecipes.of(BenchBlock.RECYCLER));
    }

    @Override public void registerRecipeCatalysts(IRecipeCatalystRegistration reg) {
        // Lists the bench item beside its category, so looking up the item's uses leads to that
        // category.
        reg.addRecipeCatalyst(new ItemStack(ModRegistries.BANCADA_MONTAGEM_ITEM.get()), ASSEMBLY);
        reg.addRecipeCatalyst(new ItemStack(ModRegistries.BANCADA_MEDICINAL_ITEM.get()), MEDICINAL);
        reg.addRecipeCatalyst(new ItemStack(ModRegistries.RECICLADOR_ITEM.get()), RECYCLER);
    }
}
