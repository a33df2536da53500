/*
 * Checks the mod's robot mobs in a running game world reached through Game: each test starts from
 * Game.fresh(), spawns robots through the shared spawn helper and asserts on health, armor,
 * targeting goals, effects, drops and spawn rules. ROBOTS fixes the order that the first test's
 * healthArmor table and its i > 1 check depend on. Several tests repeat spawns many times because
 * what they check happens by chance on some NATURAL spawns and is expected never to happen on
 * SPAWN_EGG ones.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.nortaren.logic.SandevistanItem;
import com.nortaren.registry.ModRegistries;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import org.junit.jupiter.api.Test;

class RobotTest {
    /**
     * Order matters: index i here lines up with row i of healthArmor in the attribute test, so
     * adding or reordering entries means editing that table too.
     */
    static final List<Supplier<? extends EntityType<? extends Mob>>> ROBOTS = List.of(ModRegistries.ROBO_ZUMBI,
            ModRegistries.ROBO_CREEPER, ModRegistries.ROBO_ESQUELETO, ModRegistries.ROBO_CAO,
            ModRegistries.ROBO_SEGURANCA, ModRegistries.ROBO_DRONE);

    /**
     * Goes through EntityType.spawn so the spawn reason reaches the robot's own spawn handling;
     * tests pass SPAWN_EGG for a plain robot and NATURAL when they want the chance-based extras.
     */
    static Mob spawn(Supplier<? extends EntityType<? extends Mob>> type, BlockPos pos, MobSpawnType why) {
        return type.get().spawn(Game.level(), pos, why);
    }

    @Test
    void sixRobotsSpawnWithTheirAttributesAndTheSkeletonsBoltHurts() {
        ServerPlayer p = Game.fresh();
        // One {health, armor} row per ROBOTS entry, e.g. row 4 is ROBO_SEGURANCA at 60 health and
        // 10 armor.
        double[][] healthArmor = {{30, 4}, {24, 0}, {22, 3}, {16, 2}, {60, 10}, {14, 2}};
        for (int i = 0; i < 6; i++) {
            // Robots are placed 3 blocks apart along z so the six do not overlap.
            Mob m = spawn(ROBOTS.get(i), Game.at(-20, 0, 3 * i), MobSpawnType.SPAWN_EGG);
            assertEquals(healthArmor[i][0], m.getHealth());
            assertEquals(healthArmor[i][1], m.getAttributeValue(Attributes.ARMOR));
            // Only the last four entries must carry a NearestAttackableTargetGoal; ROBO_ZUMBI and
            // ROBO_CREEPER are not checked for one.
            if (i > 1) assertTrue(m.targetSelector.getAvailableGoals().stream()
                    .anyMatch(g -> g.getGoal() instanceof NearestAttackableTargetGoal));
        }
        Mob skel = spawn(ModRegistries.ROBO_ESQUELETO, Game.at(8, 0, 0), MobSpawnType.SPAWN_EGG);
        skel.setTarget(p);
        // Forty ticks give the ROBO_ESQUELETO time to shoot; the player ending at 15 means the
        // bolt took 5 from a default 20 health.
        Game.ticks(40);
        assertEquals(15, p.getHealth());
    }

    @Test
    void sandevistanBotsDodgeTheFirstHitWithABoostButNeverFromEggs() {
        Game.fresh();
        Mob bot = null;
        // Up to 400 attempts; each pairs an egg spawn, which must not carry the tag, with a
        // natural spawn that is kept if tagged and discarded otherwise.
        for (int i = 0; i < 400 && bot == null; i++) {
            Mob egg = spawn(ModRegistries.ROBO_ZUMBI, Game.at(3, 0, 0), MobSpawnType.SPAWN_EGG);
            assertFalse(egg.getPersistentData().contains("sandevistan_tier"));
            egg.discard();
            Mob m = spawn(ModRegistries.ROBO_ZUMBI, Game.at(3, 0, 0), MobSpawnType.NATURAL);
            if (m.getPersistentData().contains("sandevistan_tier")) bot = m;
            else m.discard();
        }
        assertNotNull(bot);
        ServerPlayer p = Game.player();
        // The first player hit is refused, so hurt returns false and health stays at ROBO_ZUMBI's
        // full 30 while speed and strength effects are applied; the second hit then lands.
        assertFalse(bot.hurt(p.damageSources().playerAttack(p), 6));
        assertEquals(30, bot.getHealth());
        assertTrue(bot.hasEffect(MobEffects.MOVEMENT_SPEED) && bot.hasEffect(MobEffects.DAMAGE_BOOST));
        assertTrue(bot.hurt(p.damageSources().playerAttack(p), 6));
        assertTrue(bot.getHealth() < 30);
    }

    @Test
    void robotsDropAlertSignalsAndTaggedBotsTheirSandevistan() {
        Game.fresh();
        BlockPos at = Game.at(3, 0, 0);
        AABB box = new AABB(at).inflate(2);
        boolean signal = false, sandevistan = false;
        // Kills up to 8000 natural spawns until both drops have been seen; every item found in the
        // 2-block box is discarded so each pass scans only the latest kill's drops.
        for (int i = 0; i < 8000 && !(signal && sandevistan); i++) {
            spawn(ModRegistries.ROBO_ZUMBI, at, MobSpawnType.NATURAL).kill();
            for (ItemEntity e : Game.level().getEntitiesOfClass(ItemEntity.class, box, e -> true)) {
                signal |= e.getItem().is(ModRegistries.SINAL_ALERTA.get());
                sandevistan |= e.getItem().getItem() instanceof SandevistanItem;
                e.discard();
            }
        }
        assertTrue(signal && sandevistan);
    }

    @Test
    void lightningDoublesDamageOnEveryRobotAndDronesTakeNoFall() {
        ServerPlayer p = Game.fresh();
        for (var type : ROBOTS) {
            Mob a = spawn(type, Game.at(5, 0, 0), MobSpawnType.SPAWN_EGG);
            Mob b = spawn(type, Game.at(-5, 0, 0), MobSpawnType.SPAWN_EGG);
            // Three lightning damage on a must match six player damage on b within 1e-4, which
            // holds only if lightning damage is doubled; the check after it rules out both hits
            // failing.
            a.hurt(a.damageSources().lightningBolt(), 3);
            b.hurt(p.damageSources().playerAttack(p), 6);
            assertEquals(b.getHealth(), a.getHealth(), 1e-4);
            assertTrue(a.getHealth() < a.getMaxHealth());
        }
        Mob drone = spawn(ModRegistries.ROBO_DRONE, Game.at(0, 0, 5), MobSpawnType.SPAWN_EGG);
        // A 30-block fall leaves the drone at 14, its full health from the table above.
        drone.causeFallDamage(30, 1, drone.damageSources().fall());
        assertEquals(14, drone.getHealth());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void robotsSpawnOnGroundAtNightOnly() {
        Game.fresh();
        var lv = Game.level();
        BlockPos pos = Game.at(0, 0, 4);
        // Stone under pos gives the ground rule a floor; flag 3 asks for a block update and a
        // client sync.
        lv.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        for (var type : ROBOTS) {
            RegisterSpawnPlacementsEvent.Placement pl = Game.host().spawnPlacements.placements.get(type.get());
            assertEquals(SpawnPlacementTypes.ON_GROUND, pl.placementType());
            SpawnPlacements.SpawnPredicate rule = pl.predicate();
            // Day time 1000 is morning and 18000 is midnight, so the rule must refuse the first
            // and accept the second at the same spot.
            lv.setDayTime(1000);
            assertFalse(rule.test(type.get(), lv, MobSpawnType.NATURAL, pos, lv.random));
            lv.setDayTime(18000);
            assertTrue(rule.test(type.get(), lv, MobSpawnType.NATURAL, pos, lv.random));
            // One block higher, the block underneath is pos itself rather than the placed stone,
            // so the on-ground rule must refuse.
            assertFalse(rule.test(type.get(), lv, MobSpawnType.NATURAL, pos.above(), lv.random));
        }
    }
}
