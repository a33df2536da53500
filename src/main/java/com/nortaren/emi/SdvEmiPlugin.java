/*
 * Registers one EMI category for each of the three benches, using the bench item as both the
 * category icon and its workstation, then turns every recipe returned by BenchRecipes.of(kind)
 * into a BenchEmiRecipe. Each recipe copies its requirement icons, with their counts, into the
 * inputs and its one result into the outputs. It then draws the inputs in a three-column grid with
 * an arrow pointing to a large output slot.
 */
package com.nortaren.emi;

import com.nortaren.bench.BenchBlock;
import com.nortaren.bench.BenchRecipes;
import com.nortaren.registry.ModRegistries;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.BasicEmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.render.EmiTexture;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Integração EMI: uma categoria por bancada, com as entradas em grade de
 *  3 colunas e uma seta para o slot de saída. */
@EmiEntrypoint
public class SdvEmiPlugin implements EmiPlugin {
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("sandevistan", path);
    }

    @Override
    public void register(EmiRegistry registry) {
        add(registry, "assembly", BenchBlock.ASSEMBLY, new ItemStack(ModRegistries.BANCADA_MONTAGEM_ITEM.get()));
        add(registry, "medicinal", BenchBlock.MEDICINAL, new ItemStack(ModRegistries.BANCADA_MEDICINAL_ITEM.get()));
        add(registry, "recycler", BenchBlock.RECYCLER, new ItemStack(ModRegistries.RECICLADOR_ITEM.get()));
    }

    private static void add(EmiRegistry registry, String name, int kind, ItemStack icon) {
        EmiRecipeCategory cat = new EmiRecipeCategory(id(name), EmiStack.of(icon));
        registry.addCategory(cat);
        // A própria bancada aparece como estação de trabalho da categoria.
        registry.addWorkstation(cat, EmiStack.of(icon));
        List<BenchRecipes.Recipe> all = BenchRecipes.of(kind);
        for (int i = 0; i < all.size(); i++) {
            // Recipe ids are the bench name plus the list index, such as "/assembly/0", so
            // reordering the list in BenchRecipes changes which id each recipe gets.
            registry.addRecipe(new BenchEmiRecipe(cat, id("/" + name + "/" + i), all.get(i)));
        }
    }

    static class BenchEmiRecipe extends BasicEmiRecipe {
        BenchEmiRecipe(EmiRecipeCategory cat, ResourceLocation id, BenchRecipes.Recipe r) {
            // 112 by 56 is the pixel area that the grid, the arrow and the output slot are placed
            // in.
            super(cat, id, 112, 56);
            for (BenchRecipes.Req q : r.in()) {
                inputs.add(EmiStack.of(q.icon()).setAmount(q.count()));
            }
            outputs.add(EmiStack.of(r.out()));
        }

        @Override
        public void addWidgets(WidgetHolder w) {
            int k = 0;
            for (; k < inputs.size(); k++) {
                // Slots are 18 pixels apart, so input k=4 lands in column 1, row 1, at (18, 18).
                w.addSlot(inputs.get(k), (k % 3) * 18, (k / 3) * 18);
            }
            w.addTexture(EmiTexture.EMPTY_ARROW, 62, 18);
            // The constructor always adds exactly one output, so index 0 is always present.
            w.addSlot(outputs.get(0), 90, 14).large(true).recipeContext(this);
        }
    }
}
