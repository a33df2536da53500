// Stand-in for TaCZ's IGun (not the real TaCZ): the gun item API; tells whether a stack holds a gun and its fire mode.
package com.tacz.guns.api.item;

import com.tacz.guns.api.item.gun.FireMode;

import net.minecraft.world.item.ItemStack;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) {
        return stack != null && stack.getItem() instanceof IGun gun ? gun : null;
    }

    FireMode getFireMode(ItemStack gun);
}
