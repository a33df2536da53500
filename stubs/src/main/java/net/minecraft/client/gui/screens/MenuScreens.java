// Stand-in for the game's MenuScreens (not the real game): which screen shows which menu type, and opening it.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.MenuAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static <M extends AbstractContainerMenu, U extends Screen & MenuAccess<M>> void register(
            MenuType<? extends M> type, ScreenConstructor<M, U> factory) {
        if (SCREENS.put(type, factory) != null) throw new IllegalStateException("Duplicate screen for " + type);
    }

    /** What the open-screen packet does: the registered screen for the menu's type opens on the client's menu. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean open(AbstractContainerMenu menu, Component title) {
        Minecraft mc = Minecraft.getInstance();
        ScreenConstructor factory = SCREENS.get(menu.getType());
        if (mc == null || mc.player == null || factory == null) return false;
        mc.player.containerMenu = menu;
        mc.setScreen((Screen) factory.create(menu, mc.player.getInventory(), title));
        return true;
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen & MenuAccess<T>> {
        U create(T menu, Inventory inventory, Component title);
    }
}
