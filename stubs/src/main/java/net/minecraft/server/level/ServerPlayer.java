// Stand-in for the game's ServerPlayer (not the real game): the server side of a player; records the messages it receives, opens menus (and the client's copy), mirrors menus and abilities to the client player, restores from the old player on respawn.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer extends Player {
    private static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public ServerGamePacketListenerImpl connection;
    /** Stand-in: chat and action-bar messages this player received, in order, for the host to print. */
    public final List<Component> received = new ArrayList<>();
    private int containerCounter;

    /** Mirrors what broadcastChanges reports into the client player's menu with the same id (what the real packets do). */
    private final ContainerSynchronizer containerSynchronizer = new ContainerSynchronizer() {
        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            AbstractContainerMenu c = clientMenu(menu);
            if (c != null && slot < c.slots.size()) c.setItem(slot, menu.getStateId(), stack);
        }

        @Override
        public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
            AbstractContainerMenu c = clientMenu(menu);
            if (c != null) c.setCarried(stack);
        }

        @Override
        public void sendDataChange(AbstractContainerMenu menu, int index, int value) {
            AbstractContainerMenu c = clientMenu(menu);
            if (c != null) c.setData(index, value);
        }
    };

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(this);
        inventoryMenu.setSynchronizer(containerSynchronizer);
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }

    // The host's player is an operator: its commands run at permission level 4.
    public net.minecraft.commands.CommandSourceStack createCommandSourceStack() {
        return new net.minecraft.commands.CommandSourceStack(server, serverLevel(), this, position(), 4,
                getName().getString(), getDisplayName(), false);
    }

    @Override
    public boolean isCreative() { return gameMode.isCreative(); }

    /** Stand-in: the client's LocalPlayer for this player (same UUID), or null without a client. */
    public Player clientPlayer() {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.player == null || !mc.player.getUUID().equals(getUUID())) return null;
        return mc.player;
    }
    private AbstractContainerMenu clientMenu(AbstractContainerMenu serverMenu) {
        Player client = clientPlayer();
        if (client == null) return null;
        AbstractContainerMenu c = serverMenu.containerId == 0 ? client.inventoryMenu : client.containerMenu;
        return c != serverMenu && c.containerId == serverMenu.containerId ? c : null;
    }

    // ---- messages ----

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        received.add(message);
    }

    @Override
    public void sendSystemMessage(Component message) {
        received.add(message);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        if (overlay) displayClientMessage(message, true);
        else sendSystemMessage(message);
    }

    // ---- abilities ----

    /** What the abilities packet does: the client player gets the same flags. */
    @Override
    public void onUpdateAbilities() {
        Player client = clientPlayer();
        if (client == null) return;
        Abilities from = getAbilities(), to = client.getAbilities();
        to.invulnerable = from.invulnerable;
        to.flying = from.flying;
        to.mayfly = from.mayfly;
        to.instabuild = from.instabuild;
        to.mayBuild = from.mayBuild;
        to.setFlyingSpeed(from.getFlyingSpeed());
        to.setWalkingSpeed(from.getWalkingSpeed());
    }

    // ---- menus ----

    @Override
    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> {});
    }

    /** Creates the server menu; with a client, also the client's menu through the menu type (reading the extra data) and its screen. */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        Player client = clientPlayer();
        if (client != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
            extraData.accept(buf);
            AbstractContainerMenu clientMenu = menu.getType().create(containerCounter, client.getInventory(), buf);
            client.containerMenu = clientMenu;
            MenuScreens.open(clientMenu, provider.getDisplayName());
        }
        menu.setSynchronizer(containerSynchronizer);
        return OptionalInt.of(containerCounter);
    }

    /** Server-initiated close: the client's screen and menu close too. */
    @Override
    public void closeContainer() {
        Player client = clientPlayer();
        if (client != null && client.containerMenu != client.inventoryMenu && client.containerMenu.containerId == containerMenu.containerId) {
            Minecraft mc = Minecraft.getInstance();
            if (mc.screen != null) mc.setScreen(null);
            client.containerMenu = client.inventoryMenu;
        }
        doCloseContainer();
    }

    /** The server half of closing (what a close from the client runs). */
    public void doCloseContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
    }

    // ---- tossing ----

    /** The drop key: takes one (or the whole stack) from the selected slot and tosses it (ItemTossEvent). */
    public boolean drop(boolean fullStack) {
        if (getInventory().getSelected().isEmpty()) return false;
        ItemStack removed = getInventory().removeFromSelected(fullStack);
        return drop(removed, true) != null;
    }

    // ---- ticking ----

    @Override
    public void tick() {
        super.tick();
        containerMenu.broadcastChanges();
    }

    // ---- respawn ----

    /** Copies what survives death from the old player: base attributes, persisted data and copy-on-death attachments (everything when keepEverything). */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        Abilities from = that.getAbilities(), to = getAbilities();
        to.instabuild = from.instabuild;
        to.invulnerable = from.invulnerable;
        to.mayfly = from.instabuild;
        to.flying = false;
        onUpdateAbilities();
        getAttributes().assignBaseValues(that.getAttributes());
        setHealth(getMaxHealth());
        if (keepEverything) {
            getInventory().replaceWith(that.getInventory());
            setHealth(that.getHealth());
            for (MobEffectInstance effect : that.getActiveEffects()) addEffect(new MobEffectInstance(effect));
            experienceLevel = that.experienceLevel;
            totalExperience = that.totalExperience;
            experienceProgress = that.experienceProgress;
        }
        if (that.getPersistentData().contains(PERSISTED_NBT_TAG))
            getPersistentData().put(PERSISTED_NBT_TAG, that.getPersistentData().getCompound(PERSISTED_NBT_TAG));
        copyAttachmentsFrom(that, registryAccess(), !keepEverything);
    }
}
