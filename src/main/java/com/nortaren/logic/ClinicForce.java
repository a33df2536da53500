package com.nortaren.logic;

import com.nortaren.NortaRen;
import com.nortaren.registry.ModRegistries;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.StructureTags;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;
import net.minecraft.world.level.levelgen.structure.StructurePiece;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Makes sure villages get a Ripperdoc clinic and that unemployed villagers near a clinic
 * block take the Ripperdoc job.
 *
 * Clinic placement: a free, flat spot in the village is found via the WORLD_SURFACE_WG
 * heightmap, a stone brick foundation is filled in below it, and the
 * "ripperdoc_clinic" template is placed on top.
 */
@EventBusSubscriber(modid = "sandevistan")
public final class ClinicForce {
    private ClinicForce() {}

    // § Footprint of the clinic template (X x Z)
    private static final int SIZE_X = 11;
    private static final int SIZE_Z = 10;

    /**
     * Runs the job and clinic checks only on a few ticks per villager, staggered by its tick count.
     */
    @SubscribeEvent
    public static void villagerTick(EntityTickEvent.Post e) {
        // Only server-side villagers; client copies are skipped.
        if (!(e.getEntity() instanceof Villager v) || !(v.level() instanceof ServerLevel level)) return;
        int t = v.tickCount;
        // Any runtime failure is logged so it never propagates out of the villager's tick.
        try {
            // § Job check every 100 ticks (with a block scan every 500), clinic check every 200
            if (t % 100 == 13) forceJob(level, v, t % 500 == 13);
            if (t % 200 == 57) ensureVillageClinic(level, v.blockPosition());
        } catch (RuntimeException ex) {
            NortaRen.warn("Ripperdoc clinic helper failed: " + ex);
        }
    }

    // ========== Ripperdoc job ==========

    private static void forceJob(ServerLevel level, Villager v, boolean deepScan) {
        if (v.isBaby()) return;
        // § Only doctors or unemployed villagers without experience
        VillagerProfession prof = v.getVillagerData().getProfession();
        boolean isDoc = prof == ModRegistries.RIPPERDOC.get();
        // Doctors always pass; unemployed villagers pass only with no experience; every other
        // profession stops here.
        if (!isDoc && !(prof == VillagerProfession.NONE && v.getVillagerXp() <= 0)) return;
        // This also covers doctors, so an employed doctor is never reassigned.
        if (v.getBrain().hasMemoryValue(MemoryModuleType.JOB_SITE)) return; // already has a job site

        // Throws if the POI key is not registered; the catch in villagerTick logs it.
        Holder<PoiType> holder =
                BuiltInRegistries.POINT_OF_INTEREST_TYPE.getHolderOrThrow(ModRegistries.RIPPERDOC_POI_KEY);
        PoiManager poi = level.getPoiManager();
        // Closest clinic POI within 48 blocks that still has a free ticket.
        BlockPos clinic = poi.findClosest(h -> h.is(ModRegistries.RIPPERDOC_POI_KEY),
                        v.blockPosition(), 48, PoiManager.Occupancy.HAS_SPACE)
                .orElse(null);
        // The scan checks 33 x 13 x 33 = 14,157 blocks, so it runs only on deep-scan ticks.
        if (clinic == null && deepScan) clinic = scan(level, v.blockPosition());
        if (clinic == null) return; // no clinic block nearby
        BlockPos site = clinic;
        // The position may come from stale POI data or the scan, so the block must still be a
        // clinic block.
        if (!level.getBlockState(site).is(ModRegistries.CLINICA.get())) return;
        AABB box = new AABB(site).inflate(24);

        // § A doctor nearby without a job site gets the clinic before a new candidate does
        if (!isDoc && !level.getEntitiesOfClass(Villager.class, box,
                o -> o != v && o.getVillagerData().getProfession() == ModRegistries.RIPPERDOC.get()
                        && !o.getBrain().hasMemoryValue(MemoryModuleType.JOB_SITE)).isEmpty()) return;
        // § The clinic is already another villager's job site
        if (!level.getEntitiesOfClass(Villager.class, box,
                o -> o != v && o.getBrain().getMemory(MemoryModuleType.JOB_SITE)
                        .map(g -> g.pos().equals(site)).orElse(false)).isEmpty()) return;

        // § Register the POI if the manager doesn't know the block yet
        if (poi.getType(site).isEmpty()) poi.add(site, holder);
        // § ...and claim the POI at exactly this position
        if (poi.take(h -> h.is(ModRegistries.RIPPERDOC_POI_KEY), (h, p) -> p.equals(site), site, 1).isEmpty()) return;

        // § Assign the profession and rebuild the brain for it
        if (!isDoc) {
            v.setVillagerData(v.getVillagerData().setProfession(ModRegistries.RIPPERDOC.get()));
            // getBrain() is read again below, so the job site goes into the rebuilt brain.
            v.refreshBrain(level);
        }
        v.getBrain().setMemory(MemoryModuleType.JOB_SITE, GlobalPos.of(level.dimension(), site));
        // Cleared so a previously noticed candidate site is not pursued alongside the new job
        // site.
        v.getBrain().eraseMemory(MemoryModuleType.POTENTIAL_JOB_SITE);
    }

    /** Fallback: searches the blocks around the villager for a clinic block. */
    private static BlockPos scan(ServerLevel level, BlockPos c) {
        // Returns the first match in iteration order, not the closest. immutable() is needed
        // because betweenClosed reuses one mutable position.
        for (BlockPos pos : BlockPos.betweenClosed(c.offset(-16, -6, -16), c.offset(16, 6, 16))) {
            if (level.getBlockState(pos).is(ModRegistries.CLINICA.get())) return pos.immutable();
        }
        return null;
    }

    // ========== Clinic placement in villages ==========

    /** Villages (keyed by their start chunk) that have already been handled, saved with the level. */
    public static final class ClinicData extends SavedData {
        /**
         * Keys are ChunkPos.toLong of the village's start chunk.
         */
        final LongOpenHashSet done = new LongOpenHashSet();

        static ClinicData get(ServerLevel level) {
            // Loads "sandevistan_clinics" from the level's data storage, or creates an empty set.
            return level.getDataStorage().computeIfAbsent(
                    new SavedData.Factory<>(ClinicData::new, ClinicData::load, null), "sandevistan_clinics");
        }

        static ClinicData load(CompoundTag tag, HolderLookup.Provider provider) {
            ClinicData d = new ClinicData();
            for (long l : tag.getLongArray("done")) d.done.add(l);
            return d;
        }

        void mark(long key) {
            done.add(key);
            // Without setDirty the new key would not be written on save.
            setDirty();
        }

        @Override
        public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
            tag.putLongArray("done", done.toLongArray());
            return tag;
        }
    }

    /**
     * Places a clinic once in the village at {@code pos}, unless the village already
     * generated a clinic piece itself.
     */
    private static void ensureVillageClinic(ServerLevel level, BlockPos pos) {
        StructureStart start = level.structureManager()
                .getStructureWithPieceAt(pos, StructureTags.VILLAGE);
        if (start == null || !start.isValid()) return;

        ClinicData data = ClinicData.get(level);
        long key = start.getChunkPos().toLong();
        if (data.done.contains(key)) return;
        // Marked so the piece list is not searched again for this village.
        if (hasClinicPiece(start)) { data.mark(key); return; } // the village already has a clinic
        BoundingBox bb = start.getBoundingBox();
        // § Only once the area around the village is loaded
        if (!level.hasChunksAt(bb.minX() - 16, bb.minZ() - 16, bb.maxX() + 16, bb.maxZ() + 16)) return;

        // A strict flatness tolerance of 2 is tried first; 4 is only the fallback.
        BlockPos origin = findSite(level, start, 2);
        if (origin == null) origin = findSite(level, start, 4);
        // Marked before placement, so a village with no site or a failed placement is never
        // retried.
        data.mark(key); // only one attempt per village
        if (origin == null) {
            NortaRen.warn("No free spot for the Ripperdoc clinic in the village at " + bb.getCenter());
            return;
        }
        place(level, origin);
    }

    private static boolean hasClinicPiece(StructureStart start) {
        for (StructurePiece p : start.getPieces()) {
            // Matches by the pool element's string form containing the template name.
            if (p instanceof PoolElementStructurePiece pe && pe.getElement().toString().contains("ripperdoc_clinic")) return true;
        }
        return false;
    }

    /**
     * A spot for the clinic near the village: at least one block clear of every village piece,
     * closest to the village center, and with the surface heights at its corners and center
     * differing by at most {@code tol} blocks. Returns the template origin.
     */
    private static BlockPos findSite(ServerLevel level, StructureStart start, int tol) {
        BoundingBox bb = start.getBoundingBox();
        List<StructurePiece> pieces = start.getPieces();
        int cx = (bb.minX() + bb.maxX()) / 2, cz = (bb.minZ() + bb.maxZ()) / 2;
        BlockPos best = null;
        long bestScore = Long.MAX_VALUE;
        // § Candidates on a 3-block grid
        for (int ox = bb.minX() - 14; ox <= bb.maxX() + 3; ox += 3) {
            for (int oz = bb.minZ() - 14; oz <= bb.maxZ() + 3; oz += 3) {
                int x1 = ox + SIZE_X - 1, z1 = oz + SIZE_Z - 1;
                boolean hit = false;
                for (StructurePiece p : pieces) {
                    BoundingBox pb = p.getBoundingBox();
                    // The piece box is widened by one on every side to keep a one-block gap.
                    if (pb.intersects(ox - 1, oz - 1, x1 + 1, z1 + 1)) { hit = true; break; }
                }
                if (hit) continue;
                // § Surface flatness by heightmap points, the corners and the center of the site
                int[][] pts = {{ox, oz}, {x1, oz}, {ox, z1}, {x1, z1}, {ox + 5, oz + 5}};
                int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
                boolean bad = false;
                for (int[] q : pts) {
                    // WORLD_SURFACE_WG gives the first free Y, so h - 1 is the surface block. Air
                    // or fluid there, such as open water, rejects the site.
                    int h = level.getHeight(Heightmap.Types.WORLD_SURFACE_WG, q[0], q[1]);
                    BlockState below = level.getBlockState(new BlockPos(q[0], h - 1, q[1]));
                    if (below.isAir() || !below.getFluidState().isEmpty()) { bad = true; break; }
                    min = Math.min(min, h);
                    max = Math.max(max, h);
                }
                if (bad || max - min > tol) continue;
                // Squared distance from the site's (ox+5, oz+5) point to the village midpoint, in
                // long to avoid int overflow.
                long dx = ox + 5 - cx, dz = oz + 5 - cz;
                long score = dx * dx + dz * dz;
                // Strict < keeps the first candidate on ties, which is the lowest ox, then the
                // lowest oz.
                if (score < bestScore) {
                    bestScore = score;
                    best = new BlockPos(ox, min - 2, oz); // two blocks below the lowest surface point
                }
            }
        }
        return best;
    }

    /** Fills a foundation under the footprint, then places the template. true if the template was found and placed. */
    public static boolean place(ServerLevel level, BlockPos origin) {
        StructureTemplate t = level.getStructureManager()
                .get(RipperdocEvents.CLINIC_STRUCTURE).orElse(null);
        // No template means no foundation is laid either.
        if (t == null) return false;

        // § Foundation: fill air, fluid and replaceable blocks up to 6 below the footprint with stone bricks,
        // stopping at the first solid block.
        for (int x = 0; x < SIZE_X; x++) {
            for (int z = 0; z < SIZE_Z; z++) {
                // d starts at 1, so the origin layer itself is left to the template.
                for (int d = 1; d <= 6; d++) {
                    BlockPos b = origin.offset(x, -d, z);
                    BlockState s = level.getBlockState(b);
                    // The first solid, non-replaceable block ends that column.
                    if (!s.isAir() && s.getFluidState().isEmpty() && !s.canBeReplaced()) break;
                    // Flag 2 sends the change to clients without neighbour updates.
                    level.setBlock(b, net.minecraft.world.level.block.Blocks.STONE_BRICKS.defaultBlockState(), 2);
                }
            }
        }
        var settings = new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings()
                .setIgnoreEntities(false);
        // Default settings mean no rotation or mirror, so the template offsets below hold.
        boolean ok = t.placeInWorld(level, origin, origin, settings, level.getRandom(), 2);
        if (ok) {
            // § Replace the jigsaw block left over from the template
            BlockPos jig = origin.offset(RipperdocEvents.ENTRANCE_X, RipperdocEvents.ENTRANCE_Y, 0);
            if (level.getBlockState(jig).is(net.minecraft.world.level.block.Blocks.JIGSAW)) {
                level.setBlock(jig, net.minecraft.world.level.block.Blocks.POLISHED_ANDESITE.defaultBlockState(), 2);
            }
        }
        return ok;
    }
}
