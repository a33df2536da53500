// Stand-in for the game's PoiManager (not the real game): the points of interest of a level by position, kept in step with block changes.
package net.minecraft.world.entity.ai.village.poi;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    /**
     * All records of the level sit in one flat map keyed by packed position, unlike the game,
     * which keeps them in per-section storage loaded with chunks.
     */
    private final Map<Long, PoiRecord> records = new LinkedHashMap<>();

    public PoiRecord add(BlockPos pos, Holder<PoiType> type) {
        PoiRecord r = new PoiRecord(pos, type);
        records.put(pos.asLong(), r);
        return r;
    }

    public void remove(BlockPos pos) {
        records.remove(pos.asLong());
    }

    public Optional<Holder<PoiType>> getType(BlockPos pos) {
        PoiRecord r = records.get(pos.asLong());
        return r == null ? Optional.empty() : Optional.of(r.getPoiType());
    }

    private Stream<PoiRecord> inRange(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) {
        long d2 = (long) distance * distance;
        return records.values().stream()
                .filter(r -> type.test(r.getPoiType()) && occupancy.getTest().test(r) && r.getPos().distSqr(pos) <= d2);
    }

    public Optional<BlockPos> findClosest(Predicate<Holder<PoiType>> type, BlockPos pos, int distance, Occupancy occupancy) {
        return inRange(type, pos, distance, occupancy)
                .min(Comparator.comparingDouble(r -> r.getPos().distSqr(pos)))
                .map(PoiRecord::getPos);
    }

    // Claims a ticket of the closest free point of interest that passes both tests.
    public Optional<BlockPos> take(Predicate<Holder<PoiType>> type, BiPredicate<Holder<PoiType>, BlockPos> posTest,
                                   BlockPos pos, int distance) {
        Optional<PoiRecord> found = inRange(type, pos, distance, Occupancy.HAS_SPACE)
                .filter(r -> posTest.test(r.getPoiType(), r.getPos()))
                .min(Comparator.comparingDouble(r -> r.getPos().distSqr(pos)));
        found.ifPresent(PoiRecord::acquireTicket);
        return found.map(PoiRecord::getPos);
    }

    public enum Occupancy {
        /**
         * Only HAS_SPACE exists here; the game also defines IS_OCCUPIED and ANY.
         */
        HAS_SPACE(PoiRecord::hasSpace);

        private final Predicate<? super PoiRecord> test;

        Occupancy(Predicate<? super PoiRecord> test) {
            this.test = test;
        }

        public Predicate<? super PoiRecord> getTest() {
            return test;
        }
    }
}
