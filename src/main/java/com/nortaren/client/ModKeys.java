/*
 * Defines six in-game keybinds in one shared category, with default keys J, V, G, H, left Alt and
 * R.
 */
package com.nortaren.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

import org.lwjgl.glfw.GLFW;

/** client keybinds. */
public final class ModKeys {
  private ModKeys() {}

  public static final String CATEGORY = "key.categories.sandevistan";

  public static final KeyMapping SCREEN = key("key.sandevistan.screen", GLFW.GLFW_KEY_J);
  public static final KeyMapping TOGGLE = key("key.sandevistan.toggle", GLFW.GLFW_KEY_V);
  public static final KeyMapping EYE    = key("key.sandevistan.eye", GLFW.GLFW_KEY_G);
  public static final KeyMapping XRAY   = key("key.sandevistan.xray", GLFW.GLFW_KEY_H);
  public static final KeyMapping SELECT = key("key.sandevistan.select", GLFW.GLFW_KEY_LEFT_ALT);
  public static final KeyMapping USE    = key("key.sandevistan.use", GLFW.GLFW_KEY_R);

  /**
   * IN_GAME limits conflicts to other in-game bindings, and KEYSYM means code is read as a GLFW
   * key code.
   */
  private static KeyMapping key(String name, int code) {
    return new KeyMapping(name, KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, code, CATEGORY);
  }
}
