package com.nortaren.items;

import com.nortaren.Game;
import com.nortaren.data.SandevistanData;
import com.nortaren.energy.BatteryItem;
import com.nortaren.net.ActionPayload;
import com.nortaren.registry.ModRegistries;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/** Small shared steps of the item tests. */
final class Play {
    private Play() {}

    /** The player got a message with this mod key (messages are then forgotten). */
    static boolean said(String key) {
        return Game.messages().stream().anyMatch(m -> m.startsWith("sandevistan." + key));
    }

    /** What the HUD, the implants screen or the ability bar sends. */
    static void send(int action) { PacketDistributor.sendToServer(new ActionPayload(action)); }

    static Zombie zombie(double dx, double dy, double dz) {
        Zombie z = EntityType.ZOMBIE.create(Game.level());
        z.moveTo(Game.player().getX() + dx, Game.player().getY() + dy, Game.player().getZ() + dz);
        Game.level().addFreshEntity(z);
        return z;
    }

    static ItemStack battery(int type, int energy) {
        ItemStack st = new ItemStack(ModRegistries.battery(type));
        st.setDamageValue(st.getMaxDamage() - energy);
        return st;
    }

    /** A fresh player with cyberware in the given slots (tier 1) and a battery put in by right-click. */
    static SandevistanData rigged(int energy, int... slots) {
        Game.fresh();
        SandevistanData d = Game.data();
        d.set(3, true);
        for (int s : slots) d.ext[s] = 1;
        if (energy >= 0) {
            Game.hold(battery(5, energy));
            Game.use();
        }
        Game.messages();
        return d;
    }

    static int count(Item item) {
        return Game.player().getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    static int energyOf(ItemStack st) { return BatteryItem.energyOf(st); }
}
