// Stand-in for the game's EquipmentSlotGroup (not the real game): which equipment slots an item's attribute modifiers apply in.
package net.minecraft.world.entity;

import java.util.function.Predicate;

public enum EquipmentSlotGroup {
    MAINHAND(s -> s == EquipmentSlot.MAINHAND);

    private final Predicate<EquipmentSlot> predicate;

    EquipmentSlotGroup(Predicate<EquipmentSlot> predicate) { this.predicate = predicate; }

    public boolean test(EquipmentSlot slot) { return predicate.test(slot); }
}
