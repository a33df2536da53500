// Stand-in for the game's MinecraftServer (not the real game): one overworld, the player list, tick rate, commands and a task queue; the host makes it with new MinecraftServer().
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final RegistryAccess.Frozen registryAccess = RegistryDataLoader.load();
    private final StructureTemplateManager structureTemplateManager = new StructureTemplateManager();
    private final ServerTickRateManager tickRateManager = new ServerTickRateManager(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final ServerLevel overworld;
    private final PlayerList playerList;
    private final Commands commands;

    public MinecraftServer() {
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
        this.playerList = new PlayerList(this);
        this.commands = new Commands();
    }

    public RegistryAccess.Frozen registryAccess() { return registryAccess; }
    public ServerLevel overworld() { return overworld; }
    public PlayerList getPlayerList() { return playerList; }
    public ServerTickRateManager tickRateManager() { return tickRateManager; }
    public Commands getCommands() { return commands; }
    public StructureTemplateManager getStructureManager() { return structureTemplateManager; }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this);
    }

    // Queued work runs after the current (or next) server tick.
    public void execute(Runnable task) {
        tasks.add(task);
    }

    // One server tick: ServerTickEvent.Pre, the level tick, ServerTickEvent.Post, then queued tasks.
    public void tickServer(BooleanSupplier hasTimeLeft) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(hasTimeLeft, this));
        overworld.tick(hasTimeLeft);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(hasTimeLeft, this));
        runAllTasks();
    }

    // Runs the queued work now, as the server does between ticks.
    public void runAllTasks() {
        Runnable r;
        while ((r = tasks.poll()) != null) r.run();
    }

    // Stand-in for the tick-state packet: the client level takes the same rate when a client exists.
    void updateClientTickRate(float rate) {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.level != null) mc.level.tickRateManager().setTickRate(rate);
    }
}
