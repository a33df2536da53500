// Stand-in for the game's TickCommand (not the real game): only "/tick rate <rate>", which sets the server tick rate.
package net.minecraft.server.commands;

import java.util.Locale;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

public class TickCommand {
    private static final float MAX_TICKRATE = 10000.0F;

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only the rate branch is registered here; the game's /tick command also has query,
        // freeze, unfreeze, step and sprint.
        dispatcher.register(Commands.literal("tick")
                .requires(s -> s.hasPermission(3))
                .then(Commands.literal("rate")
                        .then(Commands.argument("rate", FloatArgumentType.floatArg(1.0F, MAX_TICKRATE))
                                .executes(c -> setTickRate(c.getSource(), FloatArgumentType.getFloat(c, "rate"))))));
    }

    private static int setTickRate(CommandSourceStack source, float rate) {
        source.getServer().tickRateManager().setTickRate(rate);
        String shown = String.format(Locale.ROOT, "%.1f", rate);
        source.sendSuccess(() -> Component.translatable("commands.tick.rate.success", shown), true);
        return (int) rate;
    }
}
