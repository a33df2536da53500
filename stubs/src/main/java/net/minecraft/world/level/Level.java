// Stand-in for the game's Level (not the real game): block states by position (default air), block entities with tickers, entities, time, weather, sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DimensionType dimensionType = new DimensionType(false);
    private final TickRateManager tickRateManager = new TickRateManager();
    private final Scoreboard scoreboard = new Scoreboard();
    private DamageSources damageSources;

    private final Long2ObjectOpenHashMap<BlockState> blocks = new Long2ObjectOpenHashMap<>();
    private final Long2ObjectOpenHashMap<BlockEntity> blockEntities = new Long2ObjectOpenHashMap<>();
    // Block entity tickers in the order they were added.
    private final Map<Long, Runnable> tickers = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();

    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;

    // Stand-in: number of particles asked for (drawing does nothing).
    public int particleCount;

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    // ----- identity and services -----

    @Override public boolean isClientSide() { return isClientSide; }
    @Override public RandomSource getRandom() { return random; }
    @Override public RegistryAccess registryAccess() { return registryAccess; }
    @Override public MinecraftServer getServer() { return null; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    public TickRateManager tickRateManager() { return tickRateManager; }
    public Scoreboard getScoreboard() { return scoreboard; }

    public DamageSources damageSources() {
        if (damageSources == null) damageSources = new DamageSources(registryAccess);
        return damageSources;
    }

    /**
     * Uses a fixed normal difficulty, no inhabited time and a moon brightness of 0.5, where the
     * game uses the world's difficulty, the chunk's inhabited time and the moon phase.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(net.minecraft.world.Difficulty.NORMAL, dayTime, 0L, 0.5F);
    }

    // ----- time and weather -----

    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }

    // Day from sunrise (0) to dusk (13000), and again after 23000.
    public boolean isDay() {
        // The game judges day by sky darkness, so a thunderstorm can make it night there; here
        // only the clock counts, so 36000 gives 12000, which is day.
        long t = dayTime % 24000L;
        return t < 13000L || t >= 23000L;
    }

    /**
     * This is a plain flag here, while the game tests whether the fading rain level is above 0.2.
     */
    public boolean isRaining() { return raining; }

    // ----- blocks -----

    public int getMinBuildHeight() { return -64; }
    /**
     * Both limits are fixed here, while the game takes them from the dimension type.
     */
    public int getMaxBuildHeight() { return 320; }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight();
    }

    // Every position inside the build height counts as loaded.
    public boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }
    public boolean hasChunkAt(BlockPos pos) { return isLoaded(pos); }
    public boolean hasChunksAt(int minX, int minZ, int maxX, int maxZ) { return true; }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos.asLong());
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    // Flag 1 tells the six neighbours; the other flags (client sync, rendering) mean nothing here.
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos p = pos.immutable();
        long key = p.asLong();
        BlockState old = getBlockState(p);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(key);
        else blocks.put(key, state);
        onBlockStateChange(p, old, state);

        if (!isClientSide) old.onRemove(this, p, state, false);
        else if (old.hasBlockEntity() && !old.is(state.getBlock())) removeBlockEntity(p);
        if (!isClientSide) state.onPlace(this, p, old, false);

        if (state.hasBlockEntity()) {
            BlockEntity be = blockEntities.get(key);
            if (be != null && be.getType().isValid(state)) {
                be.setBlockState(state);
                updateTicker(be);
            } else {
                if (be != null) removeBlockEntity(p);
                be = ((net.minecraft.world.level.block.EntityBlock) state.getBlock()).newBlockEntity(p, state);
                if (be != null) setBlockEntity(be);
            }
        }
        // Neighbour shape updates, which the game runs unless flag 16 is set, never happen here.
        if ((flags & 1) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = p.relative(d);
                getBlockState(n).handleNeighborChanged(this, n, state.getBlock(), p, false);
            }
        }
        return true;
    }

    // Told of every block change; the server level keeps its points of interest in step.
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.get(pos.asLong());
        return be == null || be.isRemoved() ? null : be;
    }

    public void setBlockEntity(BlockEntity be) {
        long key = be.getBlockPos().asLong();
        BlockEntity old = blockEntities.get(key);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
        blockEntities.put(key, be);
        updateTicker(be);
    }

    public void removeBlockEntity(BlockPos pos) {
        long key = pos.asLong();
        BlockEntity be = blockEntities.remove(key);
        tickers.remove(key);
        if (be != null) be.setRemoved();
    }

    @SuppressWarnings("unchecked")
    private void updateTicker(BlockEntity be) {
        long key = be.getBlockPos().asLong();
        BlockEntityTicker<BlockEntity> t = be.getBlockState().getTicker(this, (BlockEntityType<BlockEntity>) be.getType());
        if (t == null) tickers.remove(key);
        else tickers.put(key, () -> t.tick(this, be.getBlockPos(), be.getBlockState(), be));
    }

    // Runs every block entity ticker once.
    protected void tickBlockEntities() {
        for (Runnable r : new ArrayList<>(tickers.values())) r.run();
    }

    // Top of the column: the first free Y above the highest block the heightmap type counts.
    public int getHeight(Heightmap.Types type, int x, int z) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(m.set(x, y, z)))) return y + 1;
        }
        return getMinBuildHeight();
    }

    // The sky is seen when no occluding block stands at the position or anywhere above (a solid block has no sky light).
    public boolean canSeeSky(BlockPos pos) {
        BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
        for (int y = pos.getY(); y < getMaxBuildHeight(); y++) {
            BlockState s = getBlockState(m.set(pos.getX(), y, pos.getZ()));
            if (!s.isAir() && s.canOcclude()) return false;
        }
        return true;
    }

    // First block with a collision box along the segment (block by block), or a miss at the end.
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        Vec3 d = to.subtract(from);
        double len = d.length();
        // The ray is sampled every 0.05 blocks rather than walked cell by cell as in the game, so
        // a ray that only nicks a corner can miss; a ray of length 1 gives 20 steps.
        int steps = (int) Math.ceil(len / 0.05);
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 pt = steps == 0 ? from : from.add(d.scale((double) i / steps));
            BlockPos bp = BlockPos.containing(pt.x, pt.y, pt.z);
            if (bp.equals(last)) continue;
            last = bp;
            if (getBlockState(bp).getCollisionShape(this, bp).isEmpty()) continue;
            // The hit point and face come from the full cube even for slabs and other partial
            // shapes, where the game clips against the block's collision shape.
            AABB box = new AABB(bp);
            Vec3 hit = box.clip(from, to).orElse(pt);
            return new BlockHitResult(hit, faceOf(box, hit, d), bp, false);
        }
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z).getOpposite(), BlockPos.containing(to.x, to.y, to.z));
    }

    private static Direction faceOf(AABB box, Vec3 hit, Vec3 d) {
        double e = 1.0E-6;
        if (Math.abs(hit.x - box.minX) < e && d.x > 0) return Direction.WEST;
        if (Math.abs(hit.x - box.maxX) < e && d.x < 0) return Direction.EAST;
        if (Math.abs(hit.y - box.minY) < e && d.y > 0) return Direction.DOWN;
        if (Math.abs(hit.y - box.maxY) < e && d.y < 0) return Direction.UP;
        if (Math.abs(hit.z - box.minZ) < e && d.z > 0) return Direction.NORTH;
        if (Math.abs(hit.z - box.maxZ) < e && d.z < 0) return Direction.SOUTH;
        return Direction.getNearest(d.x, d.y, d.z).getOpposite();
    }

    // NeoForge: asks the providers registered in RegisterCapabilitiesEvent.
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) {
        return cap.getCapability(this, pos, null, null, context);
    }

    // ----- entities -----

    public boolean addFreshEntity(Entity entity) {
        // A UUID already present can be added again here, while the game's server level refuses
        // it.
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof Player p && !p.isRemoved()) out.add(p);
        return out;
    }

    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e.isRemoved() || !clazz.isInstance(e) || !e.getBoundingBox().intersects(box)) continue;
            T t = clazz.cast(e);
            if (filter.test(t)) out.add(t);
        }
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) {
        return getEntitiesOfClass(clazz, box, e -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        }
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    // Ticks every entity with the NeoForge tick events around it, then drops removed ones.
    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.isRemoved()) continue;
            if (!NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) {
                if (e instanceof Player p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre(p));
                e.tick();
                if (e instanceof Player p) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(p));
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
            }
        }
        entities.removeIf(Entity::isRemoved);
    }

    // ----- sounds, particles, explosions -----

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    /**
     * Does nothing here, while the game sends the sound to nearby players or plays it on the
     * client.
     */
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {}

    // Client-only in the game; the client level plays it, here nothing happens.
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
                               float pitch, boolean distanceDelay) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particleCount++;
    }

    // Plain explosion: hurts entities within twice the radius, removes blocks within the radius.
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        Explosion ex = new Explosion(this, source, x, y, z, radius);
        if (isClientSide) return ex;
        double reach = radius * 2.0;
        AABB area = new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach);
        for (Entity e : getEntities(null, area)) {
            // Every entity takes full exposure through walls and gets no knockback here, unlike
            // the game; with radius 4 and an entity 4 blocks away, dist is 0.5, impact is 0.5 and
            // damage is 0.375 × 56 + 1 = 22.
            double dist = Math.sqrt(e.distanceToSqr(x, y, z)) / reach;
            if (dist > 1.0) continue;
            double impact = 1.0 - dist;
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.hurt(damageSources().explosion(source, source), damage);
        }
        if (interaction != ExplosionInteraction.NONE) {
            int r = (int) Math.ceil(radius);
            BlockPos c = BlockPos.containing(x, y, z);
            // Every block in the radius with resistance below 1200 is removed and nothing drops,
            // while in the game rays weaken through resistant blocks and broken blocks can drop
            // items.
            for (BlockPos p : BlockPos.betweenClosed(c.offset(-r, -r, -r), c.offset(r, r, r))) {
                if (p.distToCenterSqr(x, y, z) > radius * radius) continue;
                BlockState s = getBlockState(p);
                if (s.isAir() || s.getBlock().getExplosionResistance() >= 1200.0F) continue;
                setBlock(p.immutable(), Blocks.AIR.defaultBlockState(), 3);
            }
        }
        return ex;
    }

    public enum ExplosionInteraction { NONE, TNT }
}
