// Stand-in for the game's EquipmentSlot (not the real game): the hand and armor slots of a living entity.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    MAINHAND(Type.HAND, 0, 0),
    OFFHAND(Type.HAND, 1, 5),
    FEET(Type.HUMANOID_ARMOR, 0, 1),
    LEGS(Type.HUMANOID_ARMOR, 1, 2),
    CHEST(Type.HUMANOID_ARMOR, 2, 3),
    HEAD(Type.HUMANOID_ARMOR, 3, 4),
    BODY(Type.ANIMAL_ARMOR, 0, 6);

    private final Type type;
    private final int index;
    private final int filterFlag;

    EquipmentSlot(Type type, int index, int filterFlag) {
        this.type = type;
        this.index = index;
        this.filterFlag = filterFlag;
    }

    public Type getType() { return type; }
    public int getIndex() { return index; }
    public int getFilterFlag() { return filterFlag; }
    public boolean isArmor() { return type == Type.HUMANOID_ARMOR || type == Type.ANIMAL_ARMOR; }

    public enum Type { HAND, HUMANOID_ARMOR, ANIMAL_ARMOR }
}
