// Stand-in for the game's ServerLevel (not the real game): the server's level; ticks time, entities and block entities, holds saved data, POIs and structures.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.TickRateManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.village.poi.PoiManager;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.saveddata.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final PoiManager poiManager = new PoiManager();
    private final StructureManager structureManager = new StructureManager(this);

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public ServerLevel getLevel() { return this; }
    @Override public TickRateManager tickRateManager() { return server.tickRateManager(); }

    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public PoiManager getPoiManager() { return poiManager; }
    public StructureManager structureManager() { return structureManager; }
    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }

    public void setDayTime(long time) { this.dayTime = time; }

    /**
     * In this stub, clearTime and weatherTime are ignored. The game keeps both in its level data
     * and counts them down.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    @Override
    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
        if (PoiTypes.forState(oldState).isPresent()) poiManager.remove(pos);
        PoiTypes.forState(newState).ifPresent(t -> poiManager.add(pos, t));
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !p.isRemoved()) out.add(p);
        return out;
    }

    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (!e.isRemoved() && e.getUUID().equals(id)) return e;
        return null;
    }

    public void addNewPlayer(ServerPlayer player) {
        addFreshEntity(player);
    }

    // Particles are only counted; returns how many players would have been sent them.
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double xDist, double yDist, double zDist, double speed) {
        // Here every player counts, at any distance. The game sends the packet to, and counts,
        // only players close enough to the point.
        particleCount += count;
        return players().size();
    }

    // One game tick: time moves on, then entities, then block entity tickers.
    public void tick(BooleanSupplier hasTimeLeft) {
        // hasTimeLeft is ignored, and day time moves on every tick. In the game, the
        // daylight-cycle game rule can stop day time.
        gameTime++;
        dayTime++;
        tickEntities();
        tickBlockEntities();
    }
}
