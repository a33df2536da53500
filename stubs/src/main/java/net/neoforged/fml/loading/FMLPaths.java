// Stand-in for NeoForge's FMLPaths (not the real NeoForge): game and config directories, set by the system properties "fml.gameDir" / "fml.configDir" (default ./run and ./run/config).
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR,
    CONFIGDIR;

    public Path get() {
        Path game = Path.of(System.getProperty("fml.gameDir", "run")).toAbsolutePath().normalize();
        Path dir = this == GAMEDIR ? game
                : Path.of(System.getProperty("fml.configDir", game.resolve("config").toString())).toAbsolutePath().normalize();
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }
}
