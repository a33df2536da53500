/*
 * Finds a walking route for the local player through the client-loaded level using A* search. find
 * keeps a priority queue ordered by f = g + h and repeatedly polls the cheapest node. For each
 * node, expand lists the reachable feet cells and their step costs, built on the passable,
 * supported and standable checks. A map keyed by packed block positions holds the cheapest node
 * found so far for each cell. If the goal is not reached within the node budget, the path to the
 * node with the lowest heuristic is returned instead.
 */
package com.nortaren.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Client A* over the locally loaded world. Handles walls, water, ladders,
 *  one-block step-ups and drops of up to three blocks, avoiding hazardous blocks. */
public final class ClientPath {
    private ClientPath() {}

    /**
     * Search node: g is the accumulated cost from start, f is g plus the heuristic, and parent
     * links rebuild the route.
     */
    private static final class N {
        final BlockPos pos; final N parent; final float g, f; boolean closed;
        N(BlockPos p, N par, float g, float f) { this.pos = p; this.parent = par; this.g = g; this.f = f; }
    }

    /**
     * Only the four horizontal directions are generated, so paths never move diagonally.
     */
    private static final Direction[] DIRS = { Direction.NORTH, Direction.SOUTH, Direction.EAST, Direction.WEST };

    /** A door/fence gate the runner can open by hand while walking (not iron). */
    public static boolean isHandDoor(BlockState s) {
        return (s.getBlock() instanceof DoorBlock || s.getBlock() instanceof FenceGateBlock) && !s.is(Blocks.IRON_DOOR);
    }
    private static boolean climbable(Level l, BlockPos p) { return l.getBlockState(p).is(BlockTags.CLIMBABLE); }
    private static boolean water(Level l, BlockPos p) { return l.getBlockState(p).getFluidState().is(FluidTags.WATER); }
    private static boolean harmful(BlockState s) {
        return s.getFluidState().is(FluidTags.LAVA) || s.is(Blocks.FIRE) || s.is(Blocks.SOUL_FIRE)
                || s.is(Blocks.CACTUS) || s.is(Blocks.MAGMA_BLOCK) || s.is(Blocks.SWEET_BERRY_BUSH)
                || s.is(Blocks.COBWEB) || s.is(Blocks.WITHER_ROSE) || s.is(Blocks.CAMPFIRE)
                || s.is(Blocks.SOUL_CAMPFIRE) || s.is(Blocks.POWDER_SNOW);
    }
    private static boolean passable(Level l, BlockPos p) {
        BlockState s = l.getBlockState(p);
        if (harmful(s)) return false;
        // Ladders and hand-openable doors count as passable even when they have a collision shape.
        if (s.is(BlockTags.CLIMBABLE) || isHandDoor(s)) return true;
        return s.getCollisionShape(l, p).isEmpty();
    }
    private static boolean supported(Level l, BlockPos p) {
        // A ladder or water cell supports the player by itself, without a solid block below.
        if (climbable(l, p) || water(l, p)) return true;
        BlockPos b = p.below(); BlockState s = l.getBlockState(b);
        return !harmful(s) && !s.getCollisionShape(l, b).isEmpty();
    }

    /** Safe, ground-supported feet cell: two passable body cells, not hazardous. */
    private static boolean standable(Level l, BlockPos p) {
        return passable(l, p) && passable(l, p.above()) && supported(l, p);
    }

    /**
     * Manhattan distance with vertical moves weighted 1.5, all scaled by 1.2. For example, dx 3,
     * dz 1 and dy 2 give (3+1+3)*1.2 = 8.4. A flat step costs 1.0 but its estimate is 1.2, which
     * pulls the search toward the goal, so returned paths are not guaranteed shortest.
     */
    private static float h(BlockPos a, BlockPos b) { return (Math.abs(a.getX() - b.getX()) + Math.abs(a.getZ() - b.getZ()) + 1.5f * Math.abs(a.getY() - b.getY())) * 1.2f; }
    /**
     * Any cell within one block on every axis counts as arrival, so a goal that is itself solid
     * can still be reached from next to it.
     */
    private static boolean reached(BlockPos a, BlockPos goal) { return Math.abs(a.getX() - goal.getX()) <= 1 && Math.abs(a.getZ() - goal.getZ()) <= 1 && Math.abs(a.getY() - goal.getY()) <= 1; }

    private static void expand(Level l, BlockPos pos, List<BlockPos> out, List<Float> cost) {
        for (Direction d : DIRS) {
            BlockPos f = pos.relative(d);
            if (standable(l, f)) { out.add(f); cost.add(1.0f); continue; }
            BlockPos up = f.above();
            // A jump needs the cell two above the current feet to be clear, which gives the head
            // room to rise.
            if (passable(l, pos.above(2)) && standable(l, up)) { out.add(up); cost.add(1.8f); continue; } // 1-block step/jump up
            if (!passable(l, f) || !passable(l, f.above())) continue;                                     // wall at feet straight ahead
            // Checks up to three cells below the open cell ahead and stops at the first
            // non-passable one. Landing k blocks down costs 1 + 0.4k, so a two-block drop costs
            // 1.8.
            for (int k = 1; k <= 3; ++k) {                                                                // walk off a ledge -> fall
                BlockPos dn = f.below(k);
                if (!passable(l, dn)) break;
                if (standable(l, dn)) { out.add(dn); cost.add(1.0f + 0.4f * k); break; }
            }
        }
        if (climbable(l, pos) || water(l, pos)) {                                                // ladder / water column
            // Climbing up needs two clear cells above, plus either more ladder or water or a
            // standable exit at the top.
            BlockPos u = pos.above(); if (passable(l, u) && passable(l, u.above()) && (climbable(l, u) || water(l, u) || standable(l, u))) { out.add(u); cost.add(1.2f); }
            BlockPos dn = pos.below(); if (passable(l, dn) && (climbable(l, dn) || water(l, dn) || standable(l, dn))) { out.add(dn); cost.add(1.0f); }
        }
    }

    /** A* over loaded client blocks. Returns best-effort path (full if reachable). */
    public static List<BlockPos> find(Level level, BlockPos start, BlockPos goal, int maxNodes) {
        PriorityQueue<N> open = new PriorityQueue<>(Comparator.comparingDouble(n -> n.f));
        Map<Long, N> seen = new HashMap<>();
        N s = new N(start, null, 0, h(start, goal));
        open.add(s); seen.put(start.asLong(), s);
        N best = s; int expanded = 0; List<BlockPos> nbs = new ArrayList<>(); List<Float> costs = new ArrayList<>();
        while (!open.isEmpty() && expanded < maxNodes) {
            // expanded counts polled nodes against maxNodes, which caps the work for unreachable
            // goals.
            N cur = open.poll(); if (cur.closed) continue; cur.closed = true; expanded++;
            if (reached(cur.pos, goal)) return build(cur);
            // best is chosen by heuristic alone, not by g, so the fallback ends as close to the
            // goal as the search got.
            if (h(cur.pos, goal) < h(best.pos, goal)) best = cur;
            nbs.clear(); costs.clear(); expand(level, cur.pos, nbs, costs);
            for (int i = 0; i < nbs.size(); ++i) {
                BlockPos np = nbs.get(i); float g = cur.g + costs.get(i);
                N old = seen.get(np.asLong());
                // A neighbour is kept only if it improves the known g for its cell. The new node
                // replaces the map entry, and the old one stays in the queue.
                if (old != null && old.g <= g) continue;
                N n = new N(np, cur, g, g + h(np, goal));
                seen.put(np.asLong(), n); open.add(n);
            }
        }
        // When the queue empties or the budget runs out, this gives a partial route, or just the
        // start cell if nothing scored closer.
        return build(best);
    }

    private static List<BlockPos> build(N end) {
        List<BlockPos> out = new ArrayList<>();
        // Follows parent links from the end back to the start, then reverses them, so the start
        // cell is the first element.
        for (N n = end; n != null; n = n.parent) out.add(n.pos);
        Collections.reverse(out); return out;
    }
}
