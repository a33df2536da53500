// Stand-in for the game's Enemy (not the real game): marker for hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
