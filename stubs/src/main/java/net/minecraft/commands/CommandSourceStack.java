// Stand-in for the game's CommandSourceStack (not the real game): who runs a command - server or entity, level, position, permission level.
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.logging.LogUtils;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.slf4j.Logger;

public class CommandSourceStack {
    private static final Logger LOGGER = LogUtils.getLogger();
    public static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));

    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final int permissionLevel;
    private final String textName;
    private final Component displayName;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position, int permissionLevel,
                              String textName, Component displayName, boolean silent) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.displayName = displayName;
        this.silent = silent;
    }

    /** The server console: permission 4, overworld spawn, no entity. */
    public CommandSourceStack(MinecraftServer server) {
        // The position is always the origin here, while the game's console source sits at the
        // overworld's shared spawn position.
        this(server, server.overworld(), null, Vec3.ZERO, 4, "Server", Component.literal("Server"), false);
    }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(server, this.level, entity, position, level, textName, displayName, silent);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, level, entity, position, permissionLevel, textName, displayName, true);
    }

    public boolean hasPermission(int level) { return permissionLevel >= level; }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public Entity getEntity() { return entity; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer p) return p;
        throw ERROR_NOT_PLAYER.create();
    }

    /**
     * allowLogging is ignored in this stub; in the game it also echoes the message to operators
     * and the server log.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        if (!silent) sendSystemMessage(message.get());
    }

    public void sendFailure(Component message) {
        if (!silent) sendSystemMessage(Component.empty().append(message).withStyle(ChatFormatting.RED));
    }

    /** To the player who ran it, or to the log for the server. */
    public void sendSystemMessage(Component message) {
        if (entity instanceof ServerPlayer p) p.sendSystemMessage(message);
        else if (entity == null) LOGGER.info(message.getString());
    }
}
