// Stand-in for the game's RegistrationInfo (not the real game): per-entry registration info (unused here).
package net.minecraft.core;

public record RegistrationInfo() {
    public static final RegistrationInfo BUILT_IN = new RegistrationInfo();
}
