/*
 * Mod-bus listener that gives each of the six robot entity types its attribute set and registers
 * the same ground spawn placement for each. Attribute building uses each class's own attrs()
 * builder, and placement uses the standard monster spawn check.
 */
package com.nortaren.robot;

import com.nortaren.registry.ModRegistries;

import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;

/** Atributos e regras de spawn das mobs robóticas (regras de spawn combinadas com OR). */
@EventBusSubscriber(modid = "sandevistan", bus = EventBusSubscriber.Bus.MOD)
public final class RobotEvents {

    private RobotEvents() {}

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent e) {
        // Each registry entry is paired with its own class's builder; swapping two pairs would
        // give one robot another's stats.
        e.put(ModRegistries.ROBO_ZUMBI.get(), RoboZombie.attrs().build());
        e.put(ModRegistries.ROBO_CREEPER.get(), RoboCreeper.attrs().build());
        e.put(ModRegistries.ROBO_ESQUELETO.get(), RoboSkeleton.attrs().build());
        e.put(ModRegistries.ROBO_CAO.get(), RoboDog.attrs().build());
        e.put(ModRegistries.ROBO_SEGURANCA.get(), RoboSecurity.attrs().build());
        e.put(ModRegistries.ROBO_DRONE.get(), RoboDrone.attrs().build());
    }

    @SubscribeEvent
    public static void placements(RegisterSpawnPlacementsEvent e) {
        // Ground placement on the heightmap that ignores leaves, with the usual monster checks for
        // difficulty and darkness.
        e.register(ModRegistries.ROBO_ZUMBI.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        e.register(ModRegistries.ROBO_CREEPER.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        e.register(ModRegistries.ROBO_ESQUELETO.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        e.register(ModRegistries.ROBO_CAO.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        e.register(ModRegistries.ROBO_SEGURANCA.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
        // The drone also uses ground placement and the monster check, so it spawns standing on a
        // block like the others.
        e.register(ModRegistries.ROBO_DRONE.get(), SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.OR);
    }
}
