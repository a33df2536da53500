// Stand-in for the game's ItemSupplier (not the real game): an entity drawn as an item (a marker here).
package net.minecraft.world.entity.projectile;

public interface ItemSupplier {
}
