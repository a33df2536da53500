// Stand-in for the game's DamageType (not the real game): a damage type's message id.
package net.minecraft.world.damagesource;

public record DamageType(String msgId) {
}
