// Stand-in for JEI's RecipeType (not the real JEI): the id and class that tie a category to its recipes and catalysts.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    private final ResourceLocation uid;
    private final Class<? extends T> recipeClass;

    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
        this.uid = uid;
        this.recipeClass = recipeClass;
    }

    public static <T> RecipeType<T> create(String namespace, String path, Class<? extends T> recipeClass) {
        return new RecipeType<>(ResourceLocation.fromNamespaceAndPath(namespace, path), recipeClass);
    }

    public ResourceLocation getUid() { return uid; }

    @Override
    public boolean equals(Object o) {
        return o instanceof RecipeType<?> t && uid.equals(t.uid) && recipeClass == t.recipeClass;
    }

    @Override
    public int hashCode() { return uid.hashCode(); }

    @Override
    public String toString() { return "RecipeType[" + uid + "]"; }
}
