// Stand-in for the game's DamageTypes (not the real game): keys of the vanilla damage types and their definitions.
package net.minecraft.world.damagesource;

import java.util.function.BiConsumer;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only thirteen damage type keys; the game's interface declares many more.
 */
public interface DamageTypes {
    ResourceKey<DamageType> GENERIC_KILL = key("generic_kill");
    ResourceKey<DamageType> MAGIC = key("magic");
    ResourceKey<DamageType> FALL = key("fall");
    ResourceKey<DamageType> FELL_OUT_OF_WORLD = key("out_of_world");
    ResourceKey<DamageType> PLAYER_ATTACK = key("player_attack");
    ResourceKey<DamageType> MOB_ATTACK = key("mob_attack");
    ResourceKey<DamageType> ARROW = key("arrow");
    ResourceKey<DamageType> TRIDENT = key("trident");
    ResourceKey<DamageType> MOB_PROJECTILE = key("mob_projectile");
    ResourceKey<DamageType> EXPLOSION = key("explosion");
    ResourceKey<DamageType> PLAYER_EXPLOSION = key("player_explosion");
    ResourceKey<DamageType> LIGHTNING_BOLT = key("lightning_bolt");
    ResourceKey<DamageType> ON_FIRE = key("on_fire");

    private static ResourceKey<DamageType> key(String name) {
        return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name));
    }

    /** Stand-in hook: hands every vanilla damage type to whoever fills the damage type registry. */
    static void bootstrap(BiConsumer<ResourceKey<DamageType>, DamageType> register) {
        // Only the message id is set here; the game's bootstrap also gives each type its scaling
        // and exhaustion.
        register.accept(GENERIC_KILL, new DamageType("genericKill"));
        register.accept(MAGIC, new DamageType("magic"));
        register.accept(FALL, new DamageType("fall"));
        register.accept(FELL_OUT_OF_WORLD, new DamageType("outOfWorld"));
        register.accept(PLAYER_ATTACK, new DamageType("player"));
        register.accept(MOB_ATTACK, new DamageType("mob"));
        register.accept(ARROW, new DamageType("arrow"));
        register.accept(TRIDENT, new DamageType("trident"));
        register.accept(MOB_PROJECTILE, new DamageType("mob"));
        register.accept(EXPLOSION, new DamageType("explosion"));
        register.accept(PLAYER_EXPLOSION, new DamageType("explosion.player"));
        register.accept(LIGHTNING_BOLT, new DamageType("lightningBolt"));
        register.accept(ON_FIRE, new DamageType("onFire"));
    }
}
