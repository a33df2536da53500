// Stand-in for the game's Structure (not the real game): a structure kind; nothing is generated from it here.
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
