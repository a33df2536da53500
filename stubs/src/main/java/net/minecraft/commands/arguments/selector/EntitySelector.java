// Stand-in for the game's EntitySelector (not the real game): @s/@p/@r/@a/@e or a player name/UUID, resolved against the server.
package net.minecraft.commands.arguments.selector;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps only a kind and a name, with none of the game's selector arguments, such as limit, sort,
 * distance, type or predicate.
 */
public class EntitySelector {
    private final char kind; // 's', 'p', 'r', 'a', 'e', or 0 for a name/UUID
    private final String name;

    public EntitySelector(char kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public boolean includesEntities() { return kind == 'e'; }

    public List<ServerPlayer> findPlayers(CommandSourceStack source) {
        List<ServerPlayer> all = source.getServer().getPlayerList().getPlayers();
        List<ServerPlayer> out = new ArrayList<>();
        switch (kind) {
            case 's' -> {
                if (source.getEntity() instanceof ServerPlayer p) out.add(p);
            }
            case 'p' -> {
                Vec3 at = source.getPosition();
                all.stream().filter(p -> p.level() == source.getLevel())
                        .min(Comparator.comparingDouble(p -> p.distanceToSqr(at.x, at.y, at.z))).ifPresent(out::add);
            }
            case 'r' -> {
                if (!all.isEmpty()) out.add(all.get(source.getLevel().random.nextInt(all.size())));
            }
            case 'a', 'e' -> out.addAll(all);
            default -> {
                UUID id = uuid(name);
                for (ServerPlayer p : all) {
                    if (id != null ? p.getUUID().equals(id) : p.getGameProfile().getName().equalsIgnoreCase(name)) {
                        out.add(p);
                        break;
                    }
                }
            }
        }
        return out;
    }

    private static UUID uuid(String s) {
        try {
            return s.length() == 36 ? UUID.fromString(s) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
