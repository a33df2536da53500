// Stand-in for the game's SoundSource (not the real game): the volume categories of sounds.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER("master"),
    BLOCKS("block"),
    HOSTILE("hostile"),
    NEUTRAL("neutral"),
    PLAYERS("player"),
    AMBIENT("ambient");

    private final String name;

    SoundSource(String name) { this.name = name; }

    public String getName() { return name; }
}
