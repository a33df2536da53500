// Stand-in for the game's RecipeType (not the real game): a named kind of recipe (only used as a key here).
package net.minecraft.world.item.crafting;

public interface RecipeType<T> {
    RecipeType<Object> SMELTING = simple("smelting");

    static <T> RecipeType<T> simple(String name) {
        return new RecipeType<>() {
            @Override public String toString() { return "minecraft:" + name; }
        };
    }
}
