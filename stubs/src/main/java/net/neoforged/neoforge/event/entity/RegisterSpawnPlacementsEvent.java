// Stand-in for NeoForge's RegisterSpawnPlacementsEvent (not the real NeoForge): mod-bus event collecting spawn placement rules per entity type, merged by Operation.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterSpawnPlacementsEvent extends Event implements IModBusEvent {
    public enum Operation {
        REPLACE,
        OR
    }

    // One registered rule set.
    public record Placement<T extends Entity>(SpawnPlacementType placementType, Heightmap.Types heightmap,
            SpawnPlacements.SpawnPredicate<T> predicate) {
    }

    // Rules by entity type, read back by the host.
    public final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacementType placementType,
            Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        Placement<T> old = (Placement<T>) placements.get(entityType);
        if (old == null || operation == Operation.REPLACE) {
            placements.put(entityType, new Placement<>(placementType, heightmap, predicate));
            return;
        }
        // OR keeps the first placement type and heightmap and joins the predicates.
        SpawnPlacements.SpawnPredicate<T> merged = (type, level, reason, pos, random) ->
                old.predicate().test(type, level, reason, pos, random) || predicate.test(type, level, reason, pos, random);
        placements.put(entityType, new Placement<>(old.placementType(), old.heightmap(), merged));
    }
}
