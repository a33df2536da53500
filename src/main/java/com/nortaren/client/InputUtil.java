package com.nortaren.client;

import java.lang.reflect.Field;

import net.minecraft.client.player.ClientInput;
import net.minecraft.world.entity.player.Input;
import net.minecraft.world.phys.Vec2;

/**
 * Movement-input mutation. {@code moveVector} is private on {@link ClientInput}; it is
 * reflected once and cached (null → key-only control). Each call rewrites the four
 * direction keys from the requested forward/strafe so a zero vector actually stops you;
 * the shift and sprint bits are left untouched.
 */
final class InputUtil {
    private InputUtil() {}

    /**
     * Looked up once when the class initialises; every later call reuses it.
     */
    private static final Field MOVE_VECTOR = field();

    private static Field field() {
        try {
            Field f = ClientInput.class.getDeclaredField("moveVector");
            f.setAccessible(true);
            return f;
        } catch (Throwable t) {
            // Null when the field is absent or cannot be made accessible. set() then only rewrites
            // the key bits.
            return null; // degrade to key-only control
        }
    }

    /**
     * Set the player-space move axes (+forward/+left) and whether jump is held. Reads the
     * current shift/sprint bits so those are preserved while direction and jump are forced.
     */
    static void set(ClientInput in, float forward, float left, boolean jump) {
        try {
            // Vec2 takes x = left and y = forward. A failure here is swallowed so the key rewrite
            // below still runs.
            if (MOVE_VECTOR != null) MOVE_VECTOR.set(in, new Vec2(left, forward));
        } catch (Throwable ignored) {}

        Input keys = in.keyPresses;
        // The whole Input is replaced. Zero forward sets neither forward nor back, so the player
        // halts instead of keeping an old key.
        in.keyPresses = new Input(
                forward > 0f, forward < 0f,                  // fwd / back (mutually exclusive)
                left > 0f, left < 0f,                        // strafe left / right
                jump,
                keys.shift(), keys.sprint());                // preserve sneak + sprint
    }

    /** Keep the current movement axes/sneak/sprint untouched but suppress/allow the jump bit. */
    static void setJump(ClientInput in, boolean jump) {
        Input keys = in.keyPresses;
        // Rebuilt from the current bits, so only the jump flag changes.
        in.keyPresses = new Input(
                keys.forward(), keys.backward(), keys.left(), keys.right(),
                jump, keys.shift(), keys.sprint());
    }
}
