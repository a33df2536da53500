/*
 * Checks how the CLINICA block ties villagers and villages together in a running game. An
 * unemployed villager near a clinic takes the RIPPERDOC profession and claims the clinic as its
 * job site. A village start places one clinic near its house and does not place another once that
 * one is removed. A ripperdoc paths back to a job site it remembers. Each test starts from
 * Game.fresh() and advances time with Game.ticks, so each outcome is tied to the tick counts
 * given.
 */
package com.nortaren;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.nortaren.registry.ModRegistries;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import org.junit.jupiter.api.Test;

class ClinicTest {
    /**
     * Scans r blocks out horizontally and 8 blocks vertically around c, so clinics(c, 30) covers
     * 61 by 17 by 61 positions; immutable() is needed because betweenClosed hands out one reused
     * mutable position.
     */
    static List<BlockPos> clinics(BlockPos c, int r) {
        List<BlockPos> out = new java.util.ArrayList<>();
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-r, -8, -r), c.offset(r, 8, r)))
            if (Game.level().getBlockState(p).is(ModRegistries.CLINICA.get())) out.add(p.immutable());
        return out;
    }

    @Test
    void unemployedVillagerNearClinicBecomesRipperdoc() {
        Game.fresh();
        BlockPos clinic = Game.at(5, 0, 0);
        Game.level().setBlock(clinic, ModRegistries.CLINICA.get().defaultBlockState(), 3);
        // The villager with 10 xp is the control: it must keep profession NONE while the zero-xp
        // villager spawned next is hired.
        Villager veteran = DoctorTest.villager(false);
        veteran.setVillagerXp(10);
        Villager v = DoctorTest.villager(false);
        Game.ticks(120);
        assertSame(ModRegistries.RIPPERDOC.get(), v.getVillagerData().getProfession());
        assertEquals(Optional.of(clinic), v.getBrain().getMemory(MemoryModuleType.JOB_SITE).map(GlobalPos::pos));
        assertSame(VillagerProfession.NONE, veteran.getVillagerData().getProfession());
    }

    @Test
    void villageGetsOneClinicAndItsHousePoolsOfferIt() {
        Game.fresh();
        ServerLevel level = Game.level();
        StructureTemplatePool houses = level.registryAccess().registryOrThrow(Registries.TEMPLATE_POOL)
                .get(ResourceLocation.withDefaultNamespace("village/plains/houses"));
        // Expects exactly three elements in the plains houses pool as loaded in this game, before
        // any placement is checked.
        assertEquals(3, houses.size());
        BlockPos c = Game.at(0, 0, 0);
        // Lays a 61 by 61 grass floor one block below c, covering the whole area that clinics(c,
        // 30) later scans.
        for (BlockPos p : BlockPos.betweenClosed(c.offset(-30, -1, -30), c.offset(30, -1, 30)))
            level.setBlock(p, Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        BoundingBox box = new BoundingBox(c.getX() - 6, c.getY(), c.getZ() - 6, c.getX() + 6, c.getY() + 6, c.getZ() + 6);
        StructurePoolElement house = StructurePoolElement.single("minecraft:village/plains/houses/plains_small_house_1")
                .apply(StructureTemplatePool.Projection.RIGID);
        // Registers a VILLAGE_PLAINS start in c's chunk holding a single rigid small-house piece
        // in a 13 by 7 by 13 box, without running village generation.
        level.structureManager().addStart(new StructureStart(
                level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.VILLAGE_PLAINS),
                new ChunkPos(c), 0, List.of(new PoolElementStructurePiece(house, c, box))));
        DoctorTest.villager(false);
        Game.ticks(60);
        List<BlockPos> placed = clinics(c, 30);
        assertEquals(1, placed.size());
        // After the placed clinic is cleared, 200 more ticks must pass without a clinic appearing
        // anywhere in the scanned area.
        level.setBlock(placed.get(0), Blocks.AIR.defaultBlockState(), 3);
        Game.ticks(200);
        assertEquals(List.of(), clinics(c, 30));
    }

    @Test
    void ripperdocWalksBackToItsClinic() {
        Game.fresh();
        BlockPos clinic = Game.at(12, 0, 0);
        Villager v = DoctorTest.villager(true);
        v.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(Game.level().dimension(), clinic));
        // Starting at tick count 390, the 12 ticks carry the villager past tick 400 before its
        // navigation target is read; no block is placed at the clinic position, so only the
        // job-site memory points there.
        v.tickCount = 390;
        Game.ticks(12);
        assertEquals(clinic, v.getNavigation().getTargetPos());
    }
}
