// Stand-in for NeoForge's ItemAbilities (not the real NeoForge): the item abilities the stand-in's axe and shovel use.
package net.neoforged.neoforge.common;

import java.util.Set;

public class ItemAbilities {
    public static final ItemAbility AXE_STRIP = ItemAbility.get("axe_strip");
    public static final ItemAbility SHOVEL_FLATTEN = ItemAbility.get("shovel_flatten");

    public static final Set<ItemAbility> DEFAULT_AXE_ACTIONS = Set.of(AXE_STRIP);
    public static final Set<ItemAbility> DEFAULT_SHOVEL_ACTIONS = Set.of(SHOVEL_FLATTEN);
}
