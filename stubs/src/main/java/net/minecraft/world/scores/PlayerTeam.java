// Stand-in for the game's PlayerTeam (not the real game): a scoreboard team's members (its name and colour are not kept).
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class PlayerTeam {
    private final Set<String> players = new LinkedHashSet<>();

    public PlayerTeam(Scoreboard scoreboard, String name) {}

    public Collection<String> getPlayers() { return players; }
    public void setColor(ChatFormatting color) {}
}
